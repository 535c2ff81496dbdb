/*
 * Gson bean for the timed game's state, with the same shape as PuzzleData. Here each field ends in
 * _timed, except level_ended. It has no logic, only a no-argument constructor and a getter and
 * setter per field, so each value is exactly what the game set or what Gson restored from the
 * saved JSON.
 */
package com.quariro.wordmix.state;

/**
 * Saved state of the timed game, kept in a UserData (Gson).
 */
public class TimeData {
    /**
     * The field name is the JSON key, so renaming any field here makes saves written before the
     * rename lose that value when read.
     */
    private int total_words_found_timed;
    /**
     * Text fields are null when the saved JSON has no such key or holds null, so code reading them
     * must handle null.
     */
    private String letters_empty_timed;
    private String guess_empty_timed;
    private String word_chars_timed;
    private String letters_timed;
    private String guess_letters_timed;
    private String master_list_timed;
    private String possible_found_timed;
    /**
     * A long, so a JSON number too large for an int still fits.
     */
    private long seconds_remaining_timed;
    private int num_rounds_timed;
    /**
     * A key missing from the saved JSON leaves its boolean false and its number zero, since
     * nothing here assigns a value.
     */
    private boolean hint_clicked_timed;
    private boolean timed_timed;
    private long score_timed;
    private long high_score_timed;
    private boolean large_word_found_timed;
    private boolean all_found_gameover_timed;
    private String hint_char_timed;
    /**
     * Lacks the _timed suffix, so its JSON key is the same as PuzzleData's level_ended. The two do
     * not clash because each lives in its own nested object of UserData.
     */
    private boolean level_ended;

    /**
     * Gson uses this constructor, leaving every field at its Java default before it fills the
     * fields from the JSON.
     */
    public TimeData() {
    }

    public int getTotal_words_found_timed() {
        return total_words_found_timed;
    }

    public void setTotal_words_found_timed(int total_words_found_timed) {
        this.total_words_found_timed = total_words_found_timed;
    }

    public String getLetters_empty_timed() {
        return letters_empty_timed;
    }

    public void setLetters_empty_timed(String letters_empty_timed) {
        this.letters_empty_timed = letters_empty_timed;
    }

    public String getGuess_empty_timed() {
        return guess_empty_timed;
    }

    public void setGuess_empty_timed(String guess_empty_timed) {
        this.guess_empty_timed = guess_empty_timed;
    }

    public String getWord_chars_timed() {
        return word_chars_timed;
    }

    public void setWord_chars_timed(String word_chars_timed) {
        this.word_chars_timed = word_chars_timed;
    }

    public String getLetters_timed() {
        return letters_timed;
    }

    public void setLetters_timed(String letters_timed) {
        this.letters_timed = letters_timed;
    }

    public String getGuess_letters_timed() {
        return guess_letters_timed;
    }

    public void setGuess_letters_timed(String guess_letters_timed) {
        this.guess_letters_timed = guess_letters_timed;
    }

    public String getMaster_list_timed() {
        return master_list_timed;
    }

    public void setMaster_list_timed(String master_list_timed) {
        this.master_list_timed = master_list_timed;
    }

    public String getPossible_found_timed() {
        return possible_found_timed;
    }

    public void setPossible_found_timed(String possible_found_timed) {
        this.possible_found_timed = possible_found_timed;
    }

    public long getSeconds_remaining_timed() {
        return seconds_remaining_timed;
    }

    public void setSeconds_remaining_timed(long seconds_remaining_timed) {
        this.seconds_remaining_timed = seconds_remaining_timed;
    }

    public int getNum_rounds_timed() {
        return num_rounds_timed;
    }

    public void setNum_rounds_timed(int num_rounds_timed) {
        this.num_rounds_timed = num_rounds_timed;
    }

    public boolean isHint_clicked_timed() {
        return hint_clicked_timed;
    }

    public void setHint_clicked_timed(boolean hint_clicked_timed) {
        this.hint_clicked_timed = hint_clicked_timed;
    }

    /**
     * Getter names follow the field names, as in isTimed_timed. Gson bypasses them and sets the
     * fields itself.
     */
    public boolean isTimed_timed() {
        return timed_timed;
    }

    public void setTimed_timed(boolean timed_timed) {
        this.timed_timed = timed_timed;
    }

    public long getScore_timed() {
        return score_timed;
    }

    public void setScore_timed(long score_timed) {
        this.score_timed = score_timed;
    }

    public long getHigh_score_timed() {
        return high_score_timed;
    }

    public void setHigh_score_timed(long high_score_timed) {
        this.high_score_timed = high_score_timed;
    }

    public boolean isLarge_word_found_timed() {
        return large_word_found_timed;
    }

    public void setLarge_word_found_timed(boolean large_word_found_timed) {
        this.large_word_found_timed = large_word_found_timed;
    }

    public boolean isAll_found_gameover_timed() {
        return all_found_gameover_timed;
    }

    public void setAll_found_gameover_timed(boolean all_found_gameover_timed) {
        this.all_found_gameover_timed = all_found_gameover_timed;
    }

    public String getHint_char_timed() {
        return hint_char_timed;
    }

    public void setHint_char_timed(String hint_char_timed) {
        this.hint_char_timed = hint_char_timed;
    }

    public boolean isLevel_ended() {
        return level_ended;
    }

    public void setLevel_ended(boolean level_ended) {
        this.level_ended = level_ended;
    }
}
