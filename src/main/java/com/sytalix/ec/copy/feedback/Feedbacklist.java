package com.sytalix.ec.copy.feedback;

/** One of the user's past feedbacks in the history list; answers is "" until it is answered. */
public class Feedbacklist {

	private String id;
	private String content;
	private String answers;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getAnswers() {
		return answers;
	}
}
