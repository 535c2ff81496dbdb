/*
 * Gson bean for the puzzle game's state. It has a no-argument constructor and one getter and
 * setter per field. It carries no logic: every value is whatever the game stored through the
 * setters, or whatever Gson read back from the saved JSON. Each field ends in _puzzle, except
 * level_ended.
 */
package com.quariro.wordmix.state;

/**
 * Saved state of the puzzle game, kept in a UserData (Gson).
 */
public class PuzzleData {
    /**
     * Gson writes and reads each field under its own name. Renaming a field here changes its JSON
     * key, and a save written before the rename no longer fills it.
     */
    private int total_words_found_puzzle;
    /**
     * String fields come back null when the saved JSON lacks their key or holds null, so readers
     * must allow for null.
     */
    private String letters_empty_puzzle;
    private String guess_empty_puzzle;
    private String word_chars_puzzle;
    private String letters_puzzle;
    private String guess_letters_puzzle;
    private String master_list_puzzle;
    private String possible_found_puzzle;
    private long seconds_remaining_puzzle;
    private int num_rounds_puzzle;
    /**
     * Boolean fields default to false and number fields to zero when their key is missing, because
     * the constructor sets nothing and Gson leaves absent fields untouched.
     */
    private boolean hint_clicked_puzzle;
    private boolean timed_puzzle;
    private long score_puzzle;
    private long high_score_puzzle;
    private boolean large_word_found_puzzle;
    private boolean all_found_gameover_puzzle;
    private String hint_char_puzzle;
    /**
     * This field has no _puzzle suffix, so its JSON key matches TimeData's level_ended. The two
     * stay apart because each sits under its own object in UserData.
     */
    private boolean level_ended;

    /**
     * Gson builds the object through this constructor, so every field starts at its Java default.
     */
    public PuzzleData() {
    }

    public int getTotal_words_found_puzzle() {
        return total_words_found_puzzle;
    }

    public void setTotal_words_found_puzzle(int total_words_found_puzzle) {
        this.total_words_found_puzzle = total_words_found_puzzle;
    }

    public String getLetters_empty_puzzle() {
        return letters_empty_puzzle;
    }

    public void setLetters_empty_puzzle(String letters_empty_puzzle) {
        this.letters_empty_puzzle = letters_empty_puzzle;
    }

    public String getGuess_empty_puzzle() {
        return guess_empty_puzzle;
    }

    public void setGuess_empty_puzzle(String guess_empty_puzzle) {
        this.guess_empty_puzzle = guess_empty_puzzle;
    }

    public String getWord_chars_puzzle() {
        return word_chars_puzzle;
    }

    public void setWord_chars_puzzle(String word_chars_puzzle) {
        this.word_chars_puzzle = word_chars_puzzle;
    }

    public String getLetters_puzzle() {
        return letters_puzzle;
    }

    public void setLetters_puzzle(String letters_puzzle) {
        this.letters_puzzle = letters_puzzle;
    }

    public String getGuess_letters_puzzle() {
        return guess_letters_puzzle;
    }

    public void setGuess_letters_puzzle(String guess_letters_puzzle) {
        this.guess_letters_puzzle = guess_letters_puzzle;
    }

    public String getMaster_list_puzzle() {
        return master_list_puzzle;
    }

    public void setMaster_list_puzzle(String master_list_puzzle) {
        this.master_list_puzzle = master_list_puzzle;
    }

    public String getPossible_found_puzzle() {
        return possible_found_puzzle;
    }

    public void setPossible_found_puzzle(String possible_found_puzzle) {
        this.possible_found_puzzle = possible_found_puzzle;
    }

    public long getSeconds_remaining_puzzle() {
        return seconds_remaining_puzzle;
    }

    public void setSeconds_remaining_puzzle(long seconds_remaining_puzzle) {
        this.seconds_remaining_puzzle = seconds_remaining_puzzle;
    }

    public int getNum_rounds_puzzle() {
        return num_rounds_puzzle;
    }

    public void setNum_rounds_puzzle(int num_rounds_puzzle) {
        this.num_rounds_puzzle = num_rounds_puzzle;
    }

    /**
     * Accessor names copy the field names, as in isHint_clicked_puzzle. Gson does not call them;
     * it reads and writes the fields directly.
     */
    public boolean isHint_clicked_puzzle() {
        return hint_clicked_puzzle;
    }

    public void setHint_clicked_puzzle(boolean hint_clicked_puzzle) {
        this.hint_clicked_puzzle = hint_clicked_puzzle;
    }

    public boolean isTimed_puzzle() {
        return timed_puzzle;
    }

    public void setTimed_puzzle(boolean timed_puzzle) {
        this.timed_puzzle = timed_puzzle;
    }

    public long getScore_puzzle() {
        return score_puzzle;
    }

    public void setScore_puzzle(long score_puzzle) {
        this.score_puzzle = score_puzzle;
    }

    public long getHigh_score_puzzle() {
        return high_score_puzzle;
    }

    public void setHigh_score_puzzle(long high_score_puzzle) {
        this.high_score_puzzle = high_score_puzzle;
    }

    public boolean isLarge_word_found_puzzle() {
        return large_word_found_puzzle;
    }

    public void setLarge_word_found_puzzle(boolean large_word_found_puzzle) {
        this.large_word_found_puzzle = large_word_found_puzzle;
    }

    public boolean isAll_found_gameover_puzzle() {
        return all_found_gameover_puzzle;
    }

    public void setAll_found_gameover_puzzle(boolean all_found_gameover_puzzle) {
        this.all_found_gameover_puzzle = all_found_gameover_puzzle;
    }

    public String getHint_char_puzzle() {
        return hint_char_puzzle;
    }

    public void setHint_char_puzzle(String hint_char_puzzle) {
        this.hint_char_puzzle = hint_char_puzzle;
    }

    public boolean isLevel_ended() {
        return level_ended;
    }

    public void setLevel_ended(boolean level_ended) {
        this.level_ended = level_ended;
    }
}
