package com.norvadex.transito.twitter;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

/**
 * twitter4j's own configuration gives the consumer key and secret and the API's addresses
 * (twitter4j.properties or twitter4j.* system properties).
 */
public final class TwitterUtil
{
	private static TwitterUtil	instance;
	private TwitterFactory		twitterFactory;
	private Twitter				twitter;

	public static TwitterUtil getInstance()
	{
		if(instance == null)
		{
			instance = new TwitterUtil();
		}
		return instance;
	}

	public TwitterFactory getTwitterFactory()
	{
		if(twitterFactory == null)
		{
			twitterFactory = new TwitterFactory();
		}
		return twitterFactory;
	}

	/**
	 * Starts a sign-in: the access token is then asked of getTwitter(), which holds its state.
	 */
	public RequestToken getRequestToken() throws TwitterException
	{
		twitter = getTwitterFactory().getInstance();
		return twitter.getOAuthRequestToken(ConstantValues.TWITTER_CALLBACK_URL);
	}

	public Twitter getTwitter()
	{
		return twitter;
	}
}
