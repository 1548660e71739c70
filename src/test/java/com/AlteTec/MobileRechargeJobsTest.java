package com.AlteTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each task of the recharge screen, started from the home screen, against the stand-in backend in stubs/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileRechargeJobsTest {

    private static final int AIRTEL = 1, JIO = 2, VI = 3, OFFER = 5;
    private static final int AIRTEL_RED = 0xFFE53935;

    private ActivityMobileOperatorProceed screen;
    private Spinner operators;

    @Before
    public void openRechargeFromHome() {
        AppUtils.operatorlistMOB.clear();
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(ActivityMobileOperatorProceed.class, opened).setup().get();
        operators = screen.findViewById(R.id.rechspinoperator);
        waitUntil(() -> operators.getCount() > 1);
    }

    @After
    public void forgetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private void waitUntil(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void waitForTheAnswer() {
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void waitForDialog(int id) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int position) {
        operators.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(String number, String amount) {
        ((TextView) view(R.id.input_prepaidnumber)).setText(number);
        ((TextView) view(R.id.input_amount)).setText(amount);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int logoColour(ImageView icon) {
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private void assertOnlyTheFormShown() {
        assertTrue(shown(R.id.linlaymobiletop));
        assertFalse(shown(R.id.linlaymobilebottom) || shown(R.id.linlaymobilebottompp));
    }

    private View row(int listId, int position) {
        ListView list = view(listId);
        return list.getAdapter().getView(position, null, list);
    }

    private String rowText(int listId, int position, int id) {
        return ((TextView) row(listId, position).findViewById(id)).getText().toString();
    }

    private void assertWentHomeWithPrefsCleared(SharedPreferences prefs) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName(screen, ActivityHome.class), next.getComponent());
        assertTrue(screen.isFinishing());
        assertEquals(-1, prefs.getInt("operatorpospref", 0));
        assertEquals("", prefs.getString("operatorprefname", "x"));
        assertEquals("", prefs.getString("operatorprefcode", "x"));
        assertEquals("", prefs.getString("operatorpreflogo", "x"));
    }

    private SharedPreferences savedOperatorPrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        prefs.edit().putInt("operatorpospref", AIRTEL).putString("operatorprefname", "Airtel")
                .putString("operatorprefcode", "AT").putString("operatorpreflogo", "logo").commit();
        return prefs;
    }

    @Test
    public void startShowsTheFormWithOperatorsFromTheBackendAndTheCircles() {
        assertOnlyTheFormShown();
        assertTrue(text(R.id.marqueetext).startsWith(screen.getString(R.string.news)));
        assertEquals(6, operators.getCount());
        assertEquals("Select Operator", ((ModelOperator) operators.getItemAtPosition(0)).getCompany_name());
        assertEquals("Reliance Jio", ((ModelOperator) operators.getItemAtPosition(JIO)).getCompany_name());
        Spinner circles = view(R.id.rechspincity);
        assertEquals(23, circles.getCount());
        assertEquals("West Bengal", circles.getItemAtPosition(22));
    }

    @Test
    public void choosingAnOperatorShowsItsNameAndLogoAndAnOfferLocksTheAmount() {
        select(AIRTEL);
        assertEquals("Airtel", text(R.id.input_op));
        assertEquals(AIRTEL_RED, logoColour(view(R.id.iconop)));
        assertTrue(view(R.id.input_amount).isFocusable());

        select(OFFER);
        assertEquals("Special Offer", text(R.id.input_op));
        assertEquals(0xFF8E24AA, logoColour(view(R.id.iconop)));
        assertFalse(view(R.id.input_amount).isFocusable());
        assertFalse(shown(R.id.mdi_browseplan));

        select(0);
        assertEquals("Select Operator", text(R.id.input_op));
        assertEquals(R.drawable.noop, shadowOf(((ImageView) view(R.id.iconop)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTenDigitNumberSelectsItsOperatorAndAShortOneShowsTheError() {
        ((TextView) view(R.id.input_prepaidnumber)).setText("7012345");
        assertTrue(shown(R.id.errorprepaidNumber));

        ((TextView) view(R.id.input_prepaidnumber)).setText("1234567890");
        assertFalse(shown(R.id.errorprepaidNumber));
        waitForTheAnswer();
        assertEquals(0, operators.getSelectedItemPosition());

        ((TextView) view(R.id.input_prepaidnumber)).setText("7012345678");
        waitUntil(() -> operators.getSelectedItemPosition() == JIO);
        assertEquals("Reliance Jio", text(R.id.input_op));
    }

    private String pickContact(String number) {
        click(R.id.imgphbook);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri contact = Uri.parse("content://com.android.contacts/data/1");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(java.util.List.of(ContactsContract.CommonDataKinds.Phone.NUMBER));
        cursor.setResults(new Object[][] {{number}});
        shadowOf(screen.getContentResolver()).setCursor(contact, cursor);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        return text(R.id.input_prepaidnumber);
    }

    @Test
    public void aPickedContactGivesItsTenDigitsWithoutZeroOrCountryCode() {
        assertEquals("9812345678", pickContact("098123 45678"));
        assertEquals("9812345678", pickContact("+91 98123-45678"));
        assertEquals("9123456789", pickContact("9123456789"));
    }

    @Test
    public void aRechargeIsConfirmedDoneByTheBackendAndGoesHome() {
        SharedPreferences prefs = savedOperatorPrefs();
        select(AIRTEL);
        fill("9812345678", "49");
        click(R.id.btnrecharge);
        assertEquals("Recharge of Airtel", dialogText(R.id.title1));
        assertEquals("9812345678", dialogText(R.id.title2));
        assertEquals("Amount Rs. 49", dialogText(R.id.title3));
        assertEquals(AIRTEL_RED, logoColour(ShadowDialog.getLatestDialog().findViewById(R.id.iconopconf)));

        clickInDialog(R.id.btncontinue);
        waitForDialog(R.id.message);
        assertEquals("Success !!", dialogText(R.id.title));
        assertTrue(dialogText(R.id.message).matches("Recharge of Rs 49 to 9812345678 done, transaction id TX\\d+, balance Rs \\d+"));
        assertEquals("", text(R.id.input_prepaidnumber));
        assertEquals("", text(R.id.input_amount));

        clickInDialog(R.id.positiveBtn);
        assertWentHomeWithPrefsCleared(prefs);
    }

    @Test
    public void aRechargeOverTheBalanceFailsAndStays() {
        select(AIRTEL);
        fill("9812345678", "5000");
        click(R.id.btnrecharge);
        clickInDialog(R.id.btncontinue);
        waitForDialog(R.id.message);
        assertEquals("Failure !!", dialogText(R.id.title));
        assertTrue(dialogText(R.id.message).startsWith("Insufficient balance"));
        clickInDialog(R.id.positiveBtn);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnreachableBackendGivesTheSorryDialogAndKeepsTheInputs() {
        select(AIRTEL);
        fill("9812345678", "49");
        click(R.id.btnrecharge);
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("localhost", 9)));
        try {
            clickInDialog(R.id.btncontinue);
            waitForDialog(R.id.message);
        } finally {
            ProxySelector.setDefault(direct);
        }
        assertEquals(screen.getString(R.string.err_msg_sorry), dialogText(R.id.title));
        assertEquals(screen.getString(R.string.rechnotdone), dialogText(R.id.message));
        assertEquals("49", text(R.id.input_amount));
    }

    @Test
    public void cancelInTheConfirmDialogSendsNothing() {
        select(AIRTEL);
        fill("9812345678", "49");
        click(R.id.btnrecharge);
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickInDialog(R.id.btncancel);
        assertFalse(confirm.isShowing());
        assertEquals(confirm, ShadowDialog.getLatestDialog());
        assertEquals("49", text(R.id.input_amount));
    }

    @Test
    public void aRechargeWithoutOperatorNumberOrAmountIsRefused() {
        fill("9812345678", "49");
        click(R.id.btnrecharge);
        assertEquals(screen.getString(R.string.selectoperator), ShadowToast.getTextOfLatestToast());

        select(AIRTEL);
        fill("981234567", "49");
        click(R.id.btnrecharge);
        assertTrue(shown(R.id.errorprepaidNumber));

        fill("9812345678", "");
        click(R.id.btnrecharge);
        assertTrue(shown(R.id.errorinputAmount));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.title1));
    }

    @Test
    public void rOffersListTheOperatorsOffersAndATappedPriceFillsTheAmount() {
        select(AIRTEL);
        fill("9812345678", "");
        click(R.id.mdi_roffer);
        assertTrue(shown(R.id.linlaymobilebottom));
        assertEquals("Airtel - 9812345678 - R-offer", text(R.id.titleactivityoperatorroffer));
        waitUntil(() -> ((ListView) view(R.id.ListViewoff)).getCount() == 2);
        assertEquals("179", rowText(R.id.ListViewoff, 0, R.id.textrs));
        assertEquals("1GB data for 1 day", rowText(R.id.ListViewoff, 1, R.id.textdesc));

        row(R.id.ListViewoff, 0).findViewById(R.id.textrs).performClick();
        assertEquals("179", text(R.id.input_amount));
        assertOnlyTheFormShown();
    }

    @Test
    public void noROffersGiveTheSorryDialogAndAnEmptyNumberTheError() {
        click(R.id.mdi_roffer);
        assertTrue(shown(R.id.errorprepaidNumber));
        assertFalse(shown(R.id.linlaymobilebottom));

        select(VI);
        fill("9612345678", "");
        click(R.id.mdi_roffer);
        waitForDialog(R.id.message);
        assertEquals(screen.getString(R.string.err_msg_sorry), dialogText(R.id.title));
        assertEquals(screen.getString(R.string.record_note), dialogText(R.id.message));
        assertOnlyTheFormShown();
    }

    @Test
    public void browsePlanShowsTheDefaultCirclesPlansFullTalktimeFirstAndItsTabs() {
        select(AIRTEL);
        click(R.id.mdi_browseplan);
        assertTrue(shown(R.id.linlaymobilebottompp));
        assertEquals("Airtel - Plan", text(R.id.titleactivityoperatorrofferpp));
        waitForTheAnswer();
        assertEquals("Gujarat", ((Spinner) view(R.id.rechspincity)).getSelectedItem());
        assertEquals(2, ((ListView) view(R.id.ListViewoffpp)).getCount());
        assertEquals("299", rowText(R.id.ListViewoffpp, 0, R.id.textrs));
        assertEquals("Validity : 84 days", rowText(R.id.ListViewoffpp, 1, R.id.textvalidity));
        assertEquals("Updated On : 2026-12-01", rowText(R.id.ListViewoffpp, 1, R.id.textlastupdate));
        assertTrue(shown(R.id.textViewtopup) && shown(R.id.textView3g4g));
        assertFalse(shown(R.id.textViewsms) || shown(R.id.textViewcombo) || shown(R.id.textView2g));

        click(R.id.textViewtopup);
        assertEquals(1, ((ListView) view(R.id.ListViewoffpp)).getCount());
        assertEquals("Talktime Rs 81.75", rowText(R.id.ListViewoffpp, 0, R.id.textdesc));

        row(R.id.ListViewoffpp, 0).findViewById(R.id.textrs).performClick();
        assertEquals("100", text(R.id.input_amount));
        assertOnlyTheFormShown();
    }

    @Test
    public void theSearchIconShowsThePlansOfTheChosenCircle() {
        select(AIRTEL);
        click(R.id.mdi_browseplan);
        waitForTheAnswer();
        ((Spinner) view(R.id.rechspincity)).setSelection(14);
        click(R.id.imagesearchcity);
        waitForTheAnswer();
        assertEquals("Mumbai", ((Spinner) view(R.id.rechspincity)).getSelectedItem());
        assertEquals("349", rowText(R.id.ListViewoffpp, 0, R.id.textrs));
        assertTrue(shown(R.id.textViewsms));
        assertFalse(shown(R.id.textViewtopup));
    }

    @Test
    public void noPlansGiveTheSorryDialog() {
        select(VI);
        click(R.id.mdi_browseplan);
        waitForDialog(R.id.message);
        assertEquals(screen.getString(R.string.record_note), dialogText(R.id.message));
        assertOnlyTheFormShown();
    }

    @Test
    public void backArrowsAndBackKeyReturnFromThePanelsToTheForm() {
        select(AIRTEL);
        fill("9812345678", "");
        click(R.id.mdi_roffer);
        click(R.id.linlay_backoperatorroffer);
        assertOnlyTheFormShown();

        click(R.id.mdi_roffer);
        screen.onBackPressed();
        assertOnlyTheFormShown();

        click(R.id.mdi_browseplan);
        click(R.id.linlay_backoperatorrofferpp);
        assertOnlyTheFormShown();

        click(R.id.mdi_browseplan);
        screen.onBackPressed();
        assertOnlyTheFormShown();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backFromTheFormGoesHomeWithTheOperatorPrefsCleared() {
        SharedPreferences prefs = savedOperatorPrefs();
        screen.onBackPressed();
        assertWentHomeWithPrefsCleared(prefs);

        openRechargeFromHome();
        prefs = savedOperatorPrefs();
        click(R.id.linlay_backoperator);
        assertWentHomeWithPrefsCleared(prefs);
    }

    @Test
    public void offlineEveryNetworkActionShowsTheNoInternetDialogAndSendsNothing() {
        select(AIRTEL);
        fill("9812345678", "49");
        shadowOf((ConnectivityManager) screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int[] actions = {R.id.btnrecharge, R.id.mdi_roffer, R.id.mdi_browseplan, R.id.imagesearchcity};
        int[] closers = {R.id.btninternetok, R.id.btninternetcancel, R.id.btninternetok, R.id.btninternetcancel};
        for (int i = 0; i < actions.length; i++) {
            click(actions[i]);
            Dialog noInternet = ShadowDialog.getLatestDialog();
            assertTrue(noInternet.isShowing() && noInternet.findViewById(R.id.btninternetok) != null);
            clickInDialog(closers[i]);
            assertFalse(noInternet.isShowing());
            assertOnlyTheFormShown();
        }
        assertEquals("49", text(R.id.input_amount));
    }
}
