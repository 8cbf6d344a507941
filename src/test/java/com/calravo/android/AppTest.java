/*
 * Drives the app through Robolectric activities against a PortalServer. The server starts before
 * each test on the port of the server_url setting and stops after it. ApiClient answers on a
 * thread pool and posts back to the main looper, so each network step is followed by await, which
 * polls a view or the started-activity queue while idling that looper. startLogin waits for the
 * admin number. openHome logs in as a known user and builds MainActivity from the started intent
 * until games appear. Started activities are read from the application's shadow queue rather than
 * launched.
 */
package com.calravo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.calravo.android.models.responsemodels.DashboardDataResponseModel;
import com.calravo.android.models.responsemodels.UserDetailsModel;
import com.calravo.android.ui.activities.ContainerActivity;
import com.calravo.android.ui.activities.GameSelectionActivity;
import com.calravo.android.ui.activities.MainActivity;
import com.calravo.android.ui.fragments.MainViewFragment;
import com.calravo.android.ui.fragments.NotificationsFragment;
import com.calravo.android.ui.fragments.OTPVerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs each job of the app from its launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private PortalServer mServer;

    @Before
    public void startServer() throws Exception {
        // Taking the port from server_url puts the server on the same address that ApiClient
        // builds its URLs from.
        mServer = new PortalServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** Runs the main looper until the condition holds, while the server answers on its own threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, 20 ms apart, giving about ten seconds before failing with timed
        // out. idleMainLooper runs the callbacks ApiClient has posted; without it the condition
        // could never change.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // intent, or null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void installWhatsapp() {
        // Registering a bare package named com.whatsapp is enough for the app to open the WhatsApp
        // link, as the admin-number test shows before and after this call.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Activity startLogin() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        TextView number = activity.findViewById(R.id.tv_admin_contact_number);
        // A non-empty admin number shows that the admin request has come back before the test goes
        // on.
        await(() -> number.getText().length() > 0);
        return activity;
    }

    private static void logIn(Activity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.et_email_id)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // The click handler runs at once, but its network answer still has to be awaited.
        activity.findViewById(R.id.btn_login).performClick();
    }

    private static MainActivity openHome() throws InterruptedException {
        Activity login = startLogin();
        logIn(login, "player@example.com", "secret1");
        // Peeks rather than takes, so nextStarted below can still hand the intent to
        // buildActivity.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Building MainActivity from this intent sends the dashboard request for the sLoggedInUser
        // the login just stored.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        RecyclerView games = home.findViewById(R.id.dynamic_content_container);
        // Games arrive asynchronously; a non-empty adapter shows the dashboard has been bound.
        await(() -> games.getAdapter().getItemCount() > 0);
        return home;
    }

    @Test
    public void startOpensLoginScreen() throws Exception {
        assertEquals("Login", ((ContainerActivity) startLogin()).getSupportActionBar().getTitle());
    }

    @Test
    public void adminNumberShowsAndOpensWhatsappOnlyWhenInstalled() throws Exception {
        Activity activity = startLogin();
        TextView number = activity.findViewById(R.id.tv_admin_contact_number);
        // 9876543210 is the admin's mobileNo in the server's data, shown as sent.
        assertEquals("9876543210", number.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_admin_details).getVisibility());
        number.performClick();
        // While WhatsApp is not installed, a click starts nothing.
        assertNull(nextStarted());
        installWhatsapp();
        number.performClick();
        // The expected link puts +91 and a space in front of the admin number.
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=+91 9876543210"), nextStarted().getData());
    }

    @Test
    public void rightLoginOpensHomeScreen() throws Exception {
        logIn(startLogin(), "player@example.com", "secret1");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongLoginToastsAndClearsOnlyPassword() throws Exception {
        Activity activity = startLogin();
        logIn(activity, "player@example.com", "secret2");
        EditText password = activity.findViewById(R.id.et_password);
        // The cleared password field shows the refused login has been handled, so the toast and
        // the kept email can be checked after it.
        await(() -> password.getText().length() == 0);
        assertEquals("Please enter valid information", ShadowToast.getTextOfLatestToast());
        assertEquals("player@example.com", ((EditText) activity.findViewById(R.id.et_email_id)).getText().toString());
        assertNull(nextStarted());
    }

    @Test
    public void emptyFieldToastsAndSendsNothing() throws Exception {
        Activity activity = startLogin();
        logIn(activity, "", "secret1");
        assertEquals("Please enter valid information", ShadowToast.getTextOfLatestToast());
        // The 300 ms pause plus an idle gives any request time to answer and clear the password
        // before the check below.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // A refused request would have cleared the password.
        assertEquals("secret1", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void eyeTogglesPassword() throws Exception {
        Activity activity = startLogin();
        EditText password = activity.findViewById(R.id.et_password);
        ImageView eye = activity.findViewById(R.id.iv_eye);
        eye.performClick();
        // The first click unmasks the password and shows the show_password icon. The second click
        // masks it again with hide_password. getCreatedFromResId identifies each drawable by its
        // resource.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.show_password, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.hide_password, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void forgotPasswordAndSignUpOpenOtpScreenWithTheirType() throws Exception {
        Activity activity = startLogin();
        // Each link is clicked in turn and checked against the enum name at the same index: forgot
        // password gives RESET_PASSWORD, sign up gives REGISTER_USER.
        String[] expected = {"RESET_PASSWORD", "REGISTER_USER"};
        int[] links = {R.id.tv_forgot_password, R.id.tv_signup_label};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            Intent intent = nextStarted();
            assertEquals(OTPVerificationActivity.class.getName(), intent.getComponent().getClassName());
            Activity otp = Robolectric.buildActivity(OTPVerificationActivity.class, intent).setup().get();
            ViewGroup content = otp.findViewById(android.R.id.content);
            // OTPVerificationActivity puts its TextView straight into android.R.id.content, so it
            // is child 0.
            assertEquals(expected[i], ((TextView) content.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void homeShowsTheUsersDashboard() throws Exception {
        MainActivity home = openHome();
        RecyclerView games = home.findViewById(R.id.dynamic_content_container);
        // The server's data holds two games, the first named Morning Star.
        assertEquals(2, games.getAdapter().getItemCount());
        View row = games.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning Star", ((TextView) row.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.notice_cv).getVisibility());
        assertEquals("Results are out at 9 PM.", ((TextView) home.findViewById(R.id.notice)).getText().toString());
        assertEquals("9876543210", ((TextView) home.findViewById(R.id.tv_admin_contact_number)).getText().toString());
        assertEquals("9876543210", ((TextView) home.findViewById(R.id.whatapp_num)).getText().toString());
        ViewPager banners = home.findViewById(R.id.viewPager);
        assertEquals(2, banners.getAdapter().getCount());
        // The banner images come from the server's /banners/ path on other threads. A
        // BitmapDrawable in the first page shows the first image has loaded.
        await(() -> ((ImageView) banners.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        // Leaving the home screen stops the banner rotation.
        home.getSupportFragmentManager().beginTransaction()
                .remove(home.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        // Advancing the main looper by seven seconds runs any page change scheduled within that
        // time. Item 0 afterwards shows that none ran once the fragment was removed.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(0, banners.getCurrentItem());
    }

    @Test
    public void blankNoticeHidesTheCard() throws Exception {
        MainActivity home = openHome();
        MainViewFragment fragment = (MainViewFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Calls the callback directly with Gson-built data, bypassing the server. A notice of two
        // spaces counts as blank and hides the card. This answer has no banners, yet the pager
        // keeps its two pages.
        fragment.onDashboardDataFetched(new Gson().fromJson("{adminDetails:{mobileNo:'1'},"
                + "dashboardResponseData:{notice:'  '},gameDetailsList:[]}", DashboardDataResponseModel.class));
        assertEquals(View.GONE, home.findViewById(R.id.notice_cv).getVisibility());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void playOpensGameScreenUnlessTheSessionIsClosed() throws Exception {
        MainActivity home = openHome();
        RecyclerView games = home.findViewById(R.id.dynamic_content_container);
        View firstRow = games.findViewHolderForAdapterPosition(0).itemView;
        firstRow.findViewById(R.id.btn_play_now).performClick();
        // Play Now opens a dialog whose open_cv and close_cv cards choose the session; a click on
        // the row itself opens the same dialog, as used below.
        ShadowDialog.getLatestDialog().findViewById(R.id.open_cv).performClick();
        Intent intent = nextStarted();
        assertEquals("open", intent.getStringExtra("status"));
        // Besides the game and the session, the intent carries the logged-in user under
        // USER_DETAILS_MODEL.
        assertEquals("player@example.com", ((UserDetailsModel) intent.getSerializableExtra("USER_DETAILS_MODEL")).getEmail());
        Activity game = Robolectric.buildActivity(GameSelectionActivity.class, intent).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals("Morning Star - open", ((TextView) content.getChildAt(0)).getText().toString());

        // In the server's data, the first game's close session and the second game's open session
        // are closed, so each shows a toast instead of opening the game screen.
        firstRow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_cv).performClick();
        assertEquals("Close time is closed!", ShadowToast.getTextOfLatestToast());
        games.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_cv).performClick();
        assertEquals("Open time is closed!", ShadowToast.getTextOfLatestToast());
        // nextStarted above emptied the queue, so null here proves neither closed session started
        // anything.
        assertNull(nextStarted());
    }

    @Test
    public void homeLinksOpenDialerWhatsappChooserAndNotifications() throws Exception {
        MainActivity home = openHome();
        home.findViewById(R.id.iv_call_icon).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer gets the admin number as a tel: URI, without the +91 the WhatsApp link adds.
        assertEquals(Uri.parse("tel:9876543210"), dial.getData());
        installWhatsapp();
        home.findViewById(R.id.iv_whatsapp_logo).performClick();
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=+91 9876543210"), nextStarted().getData());
        home.findViewById(R.id.web_link).performClick();
        // The web link wraps its intent in a chooser, so only the outer ACTION_CHOOSER is checked.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        home.findViewById(R.id.iv_notification_view).performClick();
        Intent notifications = nextStarted();
        // The notifications link restarts ContainerActivity with an extra naming
        // NotificationsFragment, and building that activity shows which fragment it picks.
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, notifications).setup().get();
        assertTrue(container.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof NotificationsFragment);
    }
}
