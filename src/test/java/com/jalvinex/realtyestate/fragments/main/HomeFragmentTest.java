package com.jalvinex.realtyestate.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.MainActivity;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Map;

import static com.jalvinex.realtyestate.activities.RegisterActivityTest.read;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    @Test
    public void listsAllVideosAndSponsorsOnlyAdvertisedOnesBothOpeningTheTappedVideo() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/aaa111");
        register("bob@example.com", "secret2");
        publishYoutubeVideo("Paris", "200", "https://youtu.be/bbb222");
        String paris = pushIdOf("Paris");

        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.real_estates_recycler_view);
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Paris", text(row, R.id.list_item_location));
        assertEquals("200$", text(row, R.id.list_item_price));
        assertEquals(paris, openedVideo(main, row));
        assertEquals(View.GONE, main.findViewById(R.id.home_fragment_sponsored_videos_container).getVisibility());

        // Bob advertises his video from its detail screen and pays with PayPal.
        VideoDetailActivity detail = start(VideoDetailActivity.class, new Intent().putExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA, paris));
        shadowOf(detail).clickMenuItem(R.id.video_detail_menu_advertise);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        answer(detail, Activity.RESULT_OK, payPalConfirmation("10"));

        main = start(MainActivity.class, null);
        View sponsored = main.findViewById(R.id.sponsored_video_layout);
        assertEquals("Paris", text(sponsored, R.id.sponsored_video_location));
        assertEquals("200$", text(sponsored, R.id.sponsored_video_price));
        assertEquals(paris, openedVideo(main, sponsored));
    }

    /** PayPal's answer for a payment the user confirmed. */
    static Intent payPalConfirmation(String amount) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString("sandbox");
        parcel.writeParcelable(new PayPalPayment(new BigDecimal(amount), "USD", "Payment", PayPalPayment.PAYMENT_INTENT_SALE), 0);
        parcel.writeParcelable(null, 0);
        parcel.setDataPosition(0);
        PaymentConfirmation confirmation = (PaymentConfirmation) PaymentConfirmation.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation);
    }

    static String pushIdOf(String location) {
        for (Map.Entry<?, ?> video : ((Map<?, ?>) read("videos")).entrySet()) {
            if (location.equals(((Map<?, ?>) video.getValue()).get("location"))) return (String) video.getKey();
        }
        return null;
    }

    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the view; returns the push id of the VideoDetailActivity that this opens. */
    private static String openedVideo(Activity activity, View view) {
        while (shadowOf(activity).getNextStartedActivity() != null) ; // earlier screens
        view.performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA);
    }
}
