/*
 * Keys and addresses shared by the Twitter sign-in: the OAuth callback prefix, its verifier
 * parameter and the two preference keys.
 */
package com.norvadex.transito.twitter;

public class ConstantValues
{
	public static final String	TWITTER_CALLBACK_URL					= "oauth://transito.twitter";
	public static final String	URL_PARAMETER_TWITTER_OAUTH_VERIFIER	= "oauth_verifier";
	public static final String	PREFERENCE_TWITTER_OAUTH_TOKEN			= "TWITTER_OAUTH_TOKEN";
	public static final String	PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET	= "TWITTER_OAUTH_TOKEN_SECRET";
}
