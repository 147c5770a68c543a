/*
 * Tests of sharing: the Facebook and mail intents handed to the chooser, the Twitter sign-in and
 * post, and the sentence shared after an exam. Twitter traffic goes to a local TwitterApiServer
 * that twitter4j reaches through its system properties. The server's list of statuses shows what
 * was posted.
 */
package com.norvadex.transito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.norvadex.transito.twitter.ConstantValues;
import com.norvadex.transito.twitter.TwitterComment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import twitterapi.TwitterApiServer;

public class ShareTest extends AppTest {

	/**
	 * The app's address, which every share text is expected to end with.
	 */
	private static final String URL = "https://play.google.com/store/apps/details?id=com.norvadex.transito";

	private static TwitterApiServer twitter;

	@BeforeClass
	public static void startTwitterStandIn() throws Exception {
		twitter = new TwitterApiServer();
		// twitter4j reads these when TwitterUtil first builds its factory. AppTest does not reset
		// TwitterUtil, so they must be set before any test runs.
		System.setProperty("twitter4j.oauth.consumerKey", "transito-test");
		System.setProperty("twitter4j.oauth.consumerSecret", "transito-test-secret");
		System.setProperty("twitter4j.restBaseURL", twitter.baseUrl() + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", twitter.baseUrl() + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", twitter.baseUrl() + "oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", twitter.baseUrl() + "oauth/access_token");
	}

	@AfterClass
	public static void stopTwitterStandIn() {
		twitter.stop();
	}

	/** The ACTION_SEND that the last share handed to the chooser. */
	private Intent shared() {
		// Each call takes the next started activity, so successive shares are read in order.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	private EditText comment() {
		return (EditText) activity.findViewById(R.id.tb_comment);
	}

	@Test
	public void facebookAndMailShareTheAppWithItsAddress() throws Exception {
		start();
		click(R.id.img_compartir);
		click(R.id.img_fb);
		Intent facebook = shared();
		assertEquals("com.facebook.katana", facebook.getPackage());
		assertEquals("Diviértete, entrénate y aprende las normas de tránsito con Auto Escuela.\n\n" + URL, facebook.getStringExtra(Intent.EXTRA_TEXT));

		click(R.id.img_mail);
		Intent mail = shared();
		assertEquals("Auto Escuela", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Prepárate para el examen teórico de conducción con Auto Escuela. Descárgala aquí: " + URL, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void twitterSignsInOnceAndPostsTheComment() throws Exception {
		start();
		click(R.id.img_compartir);
		click(R.id.img_tw);
		// With no saved token, the request-token step runs on a background thread, and the login
		// dialog appears when it ends.
		waitFor(10000, () -> ShadowDialog.getLatestDialog() != null);
		Dialog login = ShadowDialog.getLatestDialog();
		WebView web = (WebView) login.findViewById(R.id.webViewOAuth);
		// The user signs in on the authorization page, which sends the browser to the callback.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// Fetching the authorization page without following redirects leaves the callback address,
		// with its verifier, in the Location header.
		page.setInstanceFollowRedirects(false);
		// Handing that address to the WebViewClient starts the access-token step. True means the
		// app handled the address instead of the WebView loading it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location")));
		waitFor(10000, () -> shown() instanceof TwitterComment);

		comment().setText("Estudiando para el examen");
		click(R.id.btn_comment);
		// A successful post pops the comment screen and returns to Share.
		waitFor(10000, () -> shown() instanceof Share);
		assertEquals("Comentario enviado", ShadowToast.getTextOfLatestToast());
		List<String> posted = twitter.statuses();
		// The comment, one space, then the address.
		assertEquals("Estudiando para el examen " + URL, posted.get(posted.size() - 1));

		click(R.id.img_tw);
		// The saved token now opens the comment screen at once, with no sign-in.
		assertTrue(shown() instanceof TwitterComment);
	}

	@Test
	public void theResultIsSharedAndAFailedPostKeepsTheCommentScreen() throws Exception {
		start();
		takeExam(20);
		String sentence = "Aprobé el examen teórico de conducción respondiendo las 20 preguntas bien.";
		click(R.id.img_fb);
		assertEquals(sentence + "\n\n" + URL, shared().getStringExtra(Intent.EXTRA_TEXT));
		// The last share button shows whole on Robolectric's screen, 320dp wide.
		View mail = activity.findViewById(R.id.img_mail);
		Rect seen = new Rect();
		mail.getGlobalVisibleRect(seen);
		// A visible width equal to the view's width means the button is not clipped.
		assertEquals(mail.getWidth(), seen.width());
		click(R.id.img_mail);
		assertEquals(sentence + "\n\n" + URL, shared().getStringExtra(Intent.EXTRA_TEXT));

		// A token that the server never gave: the post is refused.
		AppState.preference.SetString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN, "1-never-given");
		AppState.preference.SetString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, "secret");
		// Both strings are non-empty, so the sign-in is skipped.
		click(R.id.img_tw);
		assertTrue(shown() instanceof TwitterComment);
		// The comment screen starts with the exam sentence from AppState.twitterText.
		assertEquals(sentence, comment().getText().toString());
		int before = twitter.statuses().size();
		click(R.id.btn_comment);
		// The refused post ends in the error toast, and the screen stays open with no status
		// added.
		waitFor(10000, () -> "Error al enviar el comentario".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown() instanceof TwitterComment);
		assertEquals(before, twitter.statuses().size());
	}
}
