/*
 * Hosts every screen in fragment_container under one shared header, first storing the views,
 * fragment manager, screen size, image loader and premium flag in AppState for fragments to read.
 * The back key goes to the shown fragment when it implements BackButtonHandlerInterface. Sharing
 * to Twitter takes two runs of TwitterSignInTask. The first fetches a request token into
 * requestToken and opens the sign-in page. That page's callback starts the second run with the
 * verifier, which saves the access token and opens TwitterComment.
 */
package com.norvadex.transito;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvadex.transito.imagecache.ImageLoader;
import com.norvadex.transito.twitter.ConstantValues;
import com.norvadex.transito.twitter.TwitterComment;
import com.norvadex.transito.twitter.TwitterUtil;

import appstore.AppStore;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * The only activity: the header and fragment_container, with Home shown first. It fills the
 * AppState globals before any fragment runs.
 */
public class MainActivity extends FragmentActivity {

	public static final String PREMIUM_PRODUCT = "premium";

	/**
	 * Shared by both sign-in runs and showTwitterLogin, because the verifier is exchanged against
	 * the same request token whose authorization page was shown.
	 */
	RequestToken requestToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//Objetos Globales
		AppState.Set_Activity(this);
		AppState.inflater = getLayoutInflater();
		AppState.fr_manager = getSupportFragmentManager();
		AppState.rl_header = (RelativeLayout) findViewById(R.id.rl_header);
		AppState.lb_title = (TextView) findViewById(R.id.lb_title);
		AppState.img_back = (ImageView) findViewById(R.id.img_back);

		//Screen
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppState.Screen_Width = metrics.widthPixels;
		AppState.Screen_Height = metrics.heightPixels;

		AppState.image_loader = new ImageLoader(this);
		// AppState.preference is read here but not set in this method, so it must already exist. A
		// premium saved by pay() makes this true on later starts.
		AppState.Premium = AppState.preference.GetPremium();

		//Home
		if (savedInstanceState == null) {
			FragmentTransaction trans = AppState.fr_manager.beginTransaction();
			trans.add(R.id.fragment_container, new Home());
			trans.commit();
		}
	}

	@Override
	public void onBackPressed() {
		Fragment shown = AppState.fr_manager.findFragmentById(R.id.fragment_container);
		if (shown instanceof BackButtonHandlerInterface) {
			((BackButtonHandlerInterface) shown).goBack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Asks the store for the premium product. Only a paid answer turns premium on, and it is saved.
	 */
	public void pay() {
		AppStore.purchase(this, PREMIUM_PRODUCT, new AppStore.PurchaseListener() {
			@Override
			public void onPurchaseFinished(String product, boolean paid) {
				if (paid) {
					AppState.Premium = true;
					AppState.preference.SetPremium(true);
				}
			}
		});
	}

	public void share_facebook(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage("com.facebook.katana");
		// For text "X" the shared text reads "X", a blank line, then the fb_app_url string.
		intent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + getString(R.string.fb_app_url));
		startActivity(Intent.createChooser(intent, "Facebook"));
	}

	/**
	 * With a saved token the comment screen opens at once; else the user signs in first.
	 */
	public void share_twitter() {
		String token = AppState.preference.GetString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN);
		String secret = AppState.preference.GetString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET);
		// An empty token or secret means no finished sign-in, so the request-token step runs
		// first.
		if (token.length() > 0 && secret.length() > 0) {
			showTwitterComment();
		} else {
			new TwitterSignInTask().execute();
		}
	}

	private void showTwitterComment() {
		FragmentTransaction trans = AppState.fr_manager.beginTransaction();
		trans.replace(R.id.fragment_container, new TwitterComment());
		// The back-stack entry lets TwitterComment close itself with popBackStack and return to
		// the screen below.
		trans.addToBackStack("");
		trans.commit();
	}

	/**
	 * Loads the authorization page; the callback address brings the verifier.
	 */
	private void showTwitterLogin() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.oauth_webview);
		WebView web = (WebView) dialog.findViewById(R.id.webViewOAuth);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pages other than the callback, such as the sign-in form, load normally in the
				// WebView.
				if (!url.startsWith(ConstantValues.TWITTER_CALLBACK_URL)) {
					return false;
				}
				dialog.dismiss();
				// For a callback ending in ?oauth_verifier=abc, the second run gets "abc".
				new TwitterSignInTask().execute(Uri.parse(url).getQueryParameter(ConstantValues.URL_PARAMETER_TWITTER_OAUTH_VERIFIER));
				return true;
			}
		});
		// Only reached from onPostExecute after a successful first run, so requestToken holds its
		// token.
		web.loadUrl(requestToken.getAuthorizationURL());
		dialog.show();
	}

	/**
	 * With no argument it gets the request token; with the verifier, the access token, which it
	 * saves.
	 */
	class TwitterSignInTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Both steps return true on success, so this flag tells onPostExecute which one finished.
		 */
		boolean signedIn = false;

		@Override
		protected Boolean doInBackground(String... verifier) {
			try {
				if (verifier.length == 0) {
					requestToken = TwitterUtil.getInstance().getRequestToken();
				} else {
					// getTwitter() returns the instance that getRequestToken created, which
					// carries the request token's state.
					AccessToken accessToken = TwitterUtil.getInstance().getTwitter().getOAuthAccessToken(requestToken, verifier[0]);
					AppState.preference.SetString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, accessToken.getToken());
					AppState.preference.SetString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, accessToken.getTokenSecret());
					signedIn = true;
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				// A failure in either step ends in the error toast.
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!result) {
				Toast.makeText(getApplicationContext(), getString(R.string.Error_enviado_comentario), Toast.LENGTH_SHORT).show();
			} else if (signedIn) {
				showTwitterComment();
			} else {
				showTwitterLogin();
			}
		}
	}
}
