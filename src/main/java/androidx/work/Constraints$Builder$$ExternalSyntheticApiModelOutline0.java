/*
 * Static helpers that each build and return one Android platform object: a job content-change
 * trigger, a web message, or a builder for tracing config, ad services deletion requests or topics
 * requests. The helpers share no state and need no call order.
 */
package androidx.work;

import android.adservices.measurement.DeletionRequest;
import android.adservices.topics.GetTopicsRequest;
import android.app.job.JobInfo;
import android.net.Uri;
import android.webkit.TracingConfig;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

public final /* synthetic */ class Constraints$Builder$$ExternalSyntheticApiModelOutline0 {
    /**
     * The int is passed on unchanged as the trigger's flags.
     */
    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static /* synthetic */ void m_4() {
    }

    /**
     * The port array travels with the message text.
     */
    public static /* bridge */ /* synthetic */ WebMessage m(String str, WebMessagePort[] webMessagePortArr) {
        return new WebMessage(str, webMessagePortArr);
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* bridge */ /* synthetic */ TracingConfig.Builder m_3() {
        return new TracingConfig.Builder();
    }

    public static /* bridge */ /* synthetic */ DeletionRequest.Builder m() {
        return new DeletionRequest.Builder();
    }

    public static /* bridge */ /* synthetic */ GetTopicsRequest.Builder m_2() {
        return new GetTopicsRequest.Builder();
    }
}
