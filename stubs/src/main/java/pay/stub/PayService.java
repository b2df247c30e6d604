package pay.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the payment (billing) service: it takes no money and calls no network. It answers
 * "unpaid" on the main thread, unless a test has called answerPaidForTests(true).
 */
public class PayService {
	private static boolean answerPaid;

	public interface Callback {
		void onResult(boolean paid);
	}

	/** For tests only: the answer that later pay calls give. */
	public static void answerPaidForTests(boolean paid) {
		answerPaid = paid;
	}

	public static void pay(Context context, String orderNo, String amount, Callback callback) {
		final boolean paid = answerPaid;
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(paid));
	}
}
