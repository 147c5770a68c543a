package appstore;

import android.app.Activity;

/**
 * STAND-IN for the app store's purchase service, which can't be had here. Every purchase is
 * answered unpaid; only a test's own call to answerPaid(true) makes it answer paid.
 */
public class AppStore {

	public interface PurchaseListener {
		void onPurchaseFinished(String product, boolean paid);
	}

	private static boolean paid = false;

	/** For tests only: how the store answers the next purchases. */
	public static void answerPaid(boolean value) {
		paid = value;
	}

	public static void purchase(Activity activity, String product, PurchaseListener listener) {
		listener.onPurchaseFinished(product, paid);
	}
}
