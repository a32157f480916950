/*
 * Holds four String values and one int score, each read and written through its own accessor with
 * no checks or derived values.
 */
package com.sytalix.ec.bean;

public class EvatlateContentModel {

  private String eval_id;
  private String eval_type;
  private String pkcorp;
  private String regulation;
  /**
   * A primitive int, so it starts at 0 and cannot be null; an unset score and a score of 0 look
   * the same to callers.
   */
  private int score;

  public String getRegulation() {
    return regulation;
  }

  public void setRegulation(String regulation) {
    this.regulation = regulation;
}

  public String getEval_id() {
    return eval_id;
  }

  public void setEval_id(String eval_id) {
    this.eval_id = eval_id;
  }

  public String getEval_type() {
    return eval_type;
  }

  public void setEval_type(String eval_type) {
    this.eval_type = eval_type;
  }

  public String getPkcorp() {
    return pkcorp;
  }

  public void setPkcorp(String pkcorp) {
    this.pkcorp = pkcorp;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

}
