package com.alrolia.model;

/**
 * The "newsList" object of the news by id reply: one news item, keyed like the welcome message
 * (alroliaNewsId, image, newsType, shortHeading, text), whose text is the news as HTML.
 */
public class NewsListData extends WelcomeMessageData {

	private static final long serialVersionUID = 1L;
}
