package androidx.databinding;

/**
 * The app's binder mapper, which DataBindingUtil loads by this name; the data-binding compiler
 * writes it for each app, and it does not run in this build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quariro.wordmix.DataBinderMapperImpl());
  }
}
