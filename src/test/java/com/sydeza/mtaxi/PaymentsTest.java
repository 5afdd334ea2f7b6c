/*
 * Robolectric tests for the wallet screens and several payment-SDK views, each run against a fresh
 * StubServer with a signed-in user. Helpers open the payment options from the dashboard drawer and
 * find a wallet row by its wallet code. Another helper links a wallet directly through server
 * calls, so the tests of default choice, adding money and delinking can skip the OTP screens. SDK
 * answers live in static fields of PaymentService and SavedCards. setUp resets them before each
 * test, and single tests change them mid-flow to drive the paid, deleted and error branches.
 */
package com.sydeza.mtaxi;

import static com.sydeza.mtaxi.TestUtil.alertAfter;
import static com.sydeza.mtaxi.TestUtil.next;
import static com.sydeza.mtaxi.TestUtil.press;
import static com.sydeza.mtaxi.TestUtil.text;
import static com.sydeza.mtaxi.TestUtil.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerix.sdk.lib.Merchant;
import com.sellerix.sdk.lib.PaymentService;
import com.sellerix.sdk.lib.SDKErrorCodes;
import com.sellerix.sdk.lib.Transaction;
import com.sellerix.sdk.lib.model.DeleteSavedCardResponse;
import com.sellerix.sdk.lib.model.SavedCardResponse;
import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;
import com.sellerix.sdk.lib.wallet.SavedCards;
import com.sellerix.sdk.ui.frag.r;
import com.sellerix.sdk.ui.frag.w;
import com.sellerix.sdk.ui.util.SubscriptionDetailsView;
import com.sydeza.mtaxi.model.PaymentCompanyWiseModel;
import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.ParseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Wallets and the payment-SDK screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no server state carries over between
     * tests.
     */
    StubServer server;
    /**
     * Holds the signed-in user's phone number, which server.otp reads the pending OTP by;
     * anExpiredWalletAsksToLinkAgain replaces it with a second account.
     */
    String phone;
    Context app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        phone = TestUtil.signIn(server);
        app = RuntimeEnvironment.getApplication();
        // Static fields keep their values across tests in the same JVM, so the values later set to
        // "paid", a success response or "No network" must be reset here or they would leak into
        // later tests.
        PaymentService.answer = "unpaid";
        // The default delete response carries code "1" and a failure message, so a saved-card
        // delete fails unless a test swaps in SDKErrorCodes.SUCCESS.
        SavedCards.answer = new DeleteSavedCardResponse("1", "Card could not be deleted");
        SavedCards.error = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    PaymentGatewaysOptions openOptions() throws Exception {
        DashBoardMain dash = Robolectric.buildActivity(DashBoardMain.class).setup().get();
        // Clicks position 2 of the right-hand drawer list, which the next call expects to start
        // PaymentGatewaysOptions.
        dash.drawerListRight.performItemClick(null, 2, 2);
        return next(dash, PaymentGatewaysOptions.class);
    }

    /**
     * Inflates a new row (convertView null) from the adapter's current data, so after
     * options.showWallets() it shows refreshed labels; returns null when no item has that wallet
     * code.
     */
    View row(PaymentGatewaysOptions options, String code) {
        ListView list = (ListView) options.findViewById(R.id.lv_payment_options);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PaymentCompanyWiseModel) list.getAdapter().getItem(i)).getWalletCode().equals(code)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /**
     * Performs the click, takes the alert dialog that follows it and returns that alert's message
     * text.
     */
    String message(Runnable click) throws Exception {
        return shadowOf(alertAfter(click)).getMessage().toString();
    }

    /**
     * Links a wallet without the UI: the server generates an OTP, the OTP it then holds for this
     * phone is verified, and the parsed wallet details are stored in AppPreferences so the screens
     * treat the wallet as linked.
     */
    void link(String code) throws Exception {
        server.call("generate_wallet_otp", "auth_token", token(), "wallet_code", code);
        String reply = server.call("verify_wallet_otp", "auth_token", token(), "wallet_code", code, "otp", server.otp(phone));
        new AppPreferences(app).setWalletData(ParseData.parsePaymentVerification(reply).getWalletDetails());
    }

    /**
     * Tapping a linked wallet's title is expected to open AddMoney; an expired wallet instead
     * raises a relink prompt.
     */
    AddMoney openWallet(String code) throws Exception {
        PaymentGatewaysOptions options = openOptions();
        row(options, code).findViewById(R.id.tv_payment_options_title).performClick();
        return next(options, AddMoney.class);
    }

    /**
     * An unlinked wallet (paytm) shows an empty default label and the danger icon, while cash
     * starts as the default with the tick icon.
     */
    @Test
    public void optionsListTheWalletsWithLogoStatusAndDefault() throws Exception {
        PaymentGatewaysOptions options = openOptions();
        View paytm = row(options, "paytm"), cash = row(options, "cash");
        assertEquals("PAYTM", text(paytm, R.id.tv_payment_options_title));
        assertEquals("", text(paytm, R.id.tv_choose_default_pg));
        assertEquals(R.drawable.danger, shadowOf(((android.widget.ImageView) paytm.findViewById(R.id.iv_tick)).getDrawable()).getCreatedFromResId());
        assertEquals("MOBIKWIK", text(row(options, "mobikwik"), R.id.tv_payment_options_title));
        assertEquals("(Default)", text(cash, R.id.tv_choose_default_pg));
        assertEquals(R.drawable.tick, shadowOf(((android.widget.ImageView) cash.findViewById(R.id.iv_tick)).getDrawable()).getCreatedFromResId());
        options.findViewById(R.id.pgo_back).performClick();
        assertTrue(options.isFinishing());
    }

    @Test
    public void linkAWalletWithTheOtpFromTheServer() throws Exception {
        PaymentGatewaysOptions options = openOptions();
        row(options, "paytm").findViewById(R.id.iv_payment_option).performClick();
        PaymentGateway gateway = next(options, PaymentGateway.class);
        assertEquals("Paytm", ((TextView) gateway.findViewById(R.id.tv_wallet_name)).getText().toString());
        gateway.findViewById(R.id.btn_send_wallet_otp).performClick();
        // Sending the OTP finishes the gateway screen asynchronously, so the test polls rather
        // than asserting at once.
        assertTrue(TestUtil.waitFor(gateway::isFinishing));
        OtpVerification otp = next(gateway, OtpVerification.class);

        otp.findViewById(R.id.btn_verify_wallet_otp).performClick();
        // Verifying with an empty field only toasts and makes no server call.
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        otp.findViewById(R.id.tv_resend_wallet_otp).performClick();
        assertTrue(TestUtil.waitFor(() -> "OTP sent again".equals(ShadowToast.getTextOfLatestToast())));
        String code = server.otp(phone);
        // Picks a code sure to differ from the real one: "000001" if the real OTP is "000000",
        // otherwise "000000".
        otp.otpText.setText(code.equals("000000") ? "000001" : "000000");
        assertEquals("Invalid OTP", message(() -> otp.findViewById(R.id.btn_verify_wallet_otp).performClick()));
        // A wrong OTP leaves the verification screen open so the user can retry.
        assertFalse(otp.isFinishing());

        otp.otpText.setText(code);
        otp.findViewById(R.id.btn_verify_wallet_otp).performClick();
        assertTrue(TestUtil.waitFor(otp::isFinishing));
        // The options list is reloaded by hand, since a newly linked wallet's "Make Default" label
        // and tick only appear after showWallets.
        options.showWallets();
        View paytm = row(options, "paytm");
        assertEquals("Make Default", text(paytm, R.id.tv_choose_default_pg));
        assertEquals(R.drawable.tick, shadowOf(((android.widget.ImageView) paytm.findViewById(R.id.iv_tick)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closeButtonsLeaveTheLinkScreens() throws Exception {
        PaymentGatewaysOptions options = openOptions();
        row(options, "mobikwik").findViewById(R.id.tv_payment_options_title).performClick();
        PaymentGateway gateway = next(options, PaymentGateway.class);
        gateway.findViewById(R.id.pg_close).performClick();
        assertTrue(gateway.isFinishing());
        // OtpVerification is built straight from an intent carrying only wallet_code, so its close
        // button is checked on its own.
        Intent intent = new Intent(app, OtpVerification.class).putExtra("wallet_code", "mobikwik");
        OtpVerification otp = Robolectric.buildActivity(OtpVerification.class, intent).setup().get();
        otp.findViewById(R.id.otp_close).performClick();
        assertTrue(otp.isFinishing());
    }

    @Test
    public void anExpiredWalletAsksToLinkAgain() throws Exception {
        // Signs in as a second account whose paytm link the server treats as expired, so tapping
        // it raises the relink prompt instead of opening AddMoney.
        phone = TestUtil.signIn(server, "9822001122", "secret2");
        PaymentGatewaysOptions options = openOptions();
        AlertDialog prompt = alertAfter(() -> row(options, "paytm").findViewById(R.id.tv_payment_options_title).performClick());
        assertEquals(app.getString(R.string.wallet_expired_message), shadowOf(prompt).getMessage().toString());
        // The positive button opens PaymentGateway for the same wallet code, and after a fresh OTP
        // link the same tap opens AddMoney.
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        PaymentGateway gateway = next(options, PaymentGateway.class);
        assertEquals("paytm", gateway.paymentCompanyWiseModel.getWalletCode());
        gateway.findViewById(R.id.btn_send_wallet_otp).performClick();
        OtpVerification otp = next(gateway, OtpVerification.class);
        otp.otpText.setText(server.otp(phone));
        otp.findViewById(R.id.btn_verify_wallet_otp).performClick();
        assertTrue(TestUtil.waitFor(otp::isFinishing));
        options.showWallets();
        row(options, "paytm").findViewById(R.id.tv_payment_options_title).performClick();
        next(options, AddMoney.class);
    }

    @Test
    public void makeAWalletTheDefault() throws Exception {
        link("paytm");
        PaymentGatewaysOptions options = openOptions();
        row(options, "paytm").findViewById(R.id.tv_choose_default_pg).performClick();
        // Choosing the default is asynchronous; once paytm shows "(Default)", cash must go back to
        // "Make Default".
        assertTrue(TestUtil.waitFor(() -> "(Default)".equals(text(row(options, "paytm"), R.id.tv_choose_default_pg))));
        assertEquals("Make Default", text(row(options, "cash"), R.id.tv_choose_default_pg));
        // The server refuses to make an unlinked wallet (mobikwik) the default.
        assertTrue(server.call("choose_default_wallet", "auth_token", token(), "wallet_code", "mobikwik").contains("Please link this wallet first"));
    }

    @Test
    public void addMoneyIsCreditedOnlyWhenTheGatewaySaysPaid() throws Exception {
        link("paytm");
        AddMoney wallet = openWallet("paytm");
        TextView balance = (TextView) wallet.findViewById(R.id.tv_wallet_balance);
        // A newly linked wallet is expected to load a zero balance.
        assertTrue(TestUtil.waitFor(() -> "Balance: Rs. 0".equals(balance.getText().toString())));

        wallet.findViewById(R.id.btn_add_money).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Enter the amount to be added", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // Cancel closes the amount dialog without any payment.
        dialog.findViewById(R.id.resend_otp_cancel).performClick();
        assertFalse(dialog.isShowing());

        wallet.findViewById(R.id.btn_add_money).performClick();
        Dialog amountDialog = ShadowDialog.getLatestDialog();
        ((EditText) amountDialog.findViewById(R.id.resend_otp)).setText("00");
        amountDialog.findViewById(R.id.resend_otp_get).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) amountDialog.findViewById(R.id.resend_otp)).setText("150");
        // With PaymentService answering "unpaid", the payment is reported as not completed and the
        // dialog stays open.
        assertEquals("Payment not completed.", message(() -> amountDialog.findViewById(R.id.resend_otp_get).performClick()));
        // The server's add_money also reports the payment as not completed, so no credit happens
        // before the answer is switched to "paid".
        assertTrue(server.call("add_money", "auth_token", token(), "wallet_code", "paytm", "amount", "150").contains("Payment not completed"));

        // Switching the static answer lets the same open dialog retry the payment; the balance
        // then rises from Rs. 0 to Rs. 150.
        PaymentService.answer = "paid";
        amountDialog.findViewById(R.id.resend_otp_get).performClick();
        assertFalse(amountDialog.isShowing());
        assertTrue(TestUtil.waitFor(() -> "Balance: Rs. 150".equals(balance.getText().toString())));
        wallet.findViewById(R.id.add_money_back).performClick();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void delinkAWallet() throws Exception {
        link("mobikwik");
        AddMoney wallet = openWallet("mobikwik");
        AlertDialog confirm = alertAfter(() -> wallet.findViewById(R.id.tv_delink_wallet).performClick());
        // The negative button only dismisses the confirmation and leaves the wallet linked.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        press(alertAfter(() -> wallet.findViewById(R.id.tv_delink_wallet).performClick()), DialogInterface.BUTTON_POSITIVE);
        assertTrue(TestUtil.waitFor(wallet::isFinishing));
        // After delinking, a freshly opened options list shows mobikwik with the empty label of an
        // unlinked wallet.
        assertEquals("", text(row(openOptions(), "mobikwik"), R.id.tv_choose_default_pg));
    }

    @Test
    public void sdkInstrumentChoiceReportsTheTappedKind() {
        List<PaymentInstrumentType> chosen = new ArrayList<>();
        w fragment = new w();
        // Every reported choice is added to the list, so the list order records the click order.
        fragment.c = chosen::add;
        ViewGroup controls = (ViewGroup) fragment.onCreateView(android.view.LayoutInflater.from(app), null, null);
        // Clicking the first three child views is expected to report SAVED_CARD, CREDIT_CARD and
        // DEBIT_CARD in that order.
        for (int i = 0; i < 3; i++) {
            controls.getChildAt(i).performClick();
        }
        assertEquals(List.of(PaymentInstrumentType.SAVED_CARD, PaymentInstrumentType.CREDIT_CARD, PaymentInstrumentType.DEBIT_CARD), chosen);
    }

    @Test
    public void sdkSavedCardDeleteResults() {
        r fragment = new r();
        fragment.k = Robolectric.buildActivity(PaymentGatewaysOptions.class).setup().get();
        SavedCardResponse.CardDetails card = new SavedCardResponse.CardDetails();
        // With the default failing response, deletedCard stays null, result holds the server
        // message, and fragment.u must not be showing afterwards.
        fragment.b(card);
        assertNull(fragment.deletedCard);
        assertEquals("Card could not be deleted", fragment.result);
        assertFalse(fragment.u.isShowing());

        // A response carrying the SUCCESS error code records the same card object as deletedCard.
        SavedCards.answer = new DeleteSavedCardResponse(SDKErrorCodes.SUCCESS.getErrorCode(), "Card deleted");
        fragment.b(card);
        assertSame(card, fragment.deletedCard);
        assertEquals("Card deleted", fragment.result);

        // With SavedCards.error set, the error text is toasted and deletedCard keeps the card from
        // the earlier success instead of the new one.
        SavedCards.error = "No network";
        fragment.b(new SavedCardResponse.CardDetails());
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.u.isShowing());
        assertSame(card, fragment.deletedCard);
    }

    @Test
    public void sdkSubscriptionDetailsShowTheTransaction() {
        com.sellerix.sdk.ui.data.b store = com.sellerix.sdk.ui.data.b.b(app);
        // The transaction and merchant go on the store before the view is built; the expected
        // texts come from them, for example amount "100" showing as "Rs. 100.0".
        store.transaction = new Transaction("100", new Transaction.SubscriptionDetails("Ride pass", 30, 3));
        store.merchant = new Merchant("mtaxi");
        Activity host = Robolectric.buildActivity(PaymentGatewaysOptions.class).setup().get();
        SubscriptionDetailsView view = new SubscriptionDetailsView(host);
        view.a(true);
        // Both expected dates use this format in the default locale, with the start date expected
        // to be today.
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
        Calendar end = Calendar.getInstance();
        // The end date is expected 89 days after today, computed on the same clock as the view.
        end.add(Calendar.DATE, 89);
        assertEquals("Rs. 100.0", text(view, com.sellerix.sdk.R.id.txtSubscriptionAmount));
        assertEquals("mtaxi", text(view, com.sellerix.sdk.R.id.txtMerchantName));
        assertEquals("Ride pass", text(view, com.sellerix.sdk.R.id.txtProductName));
        assertEquals("Frequency : 30 Days", text(view, com.sellerix.sdk.R.id.txtSubscriptionFrequency));
        assertEquals(":  " + format.format(new Date()), text(view, com.sellerix.sdk.R.id.txtStartDate));
        assertEquals(":  " + format.format(end.getTime()), text(view, com.sellerix.sdk.R.id.txtEndDate));
        TextView toggle = (TextView) view.findViewById(com.sellerix.sdk.R.id.subsToggleBtn);
        // The dates section starts hidden under "More"; one click shows it and relabels the toggle
        // "Less".
        assertEquals("More", toggle.getText().toString());
        assertEquals(View.GONE, view.findViewById(com.sellerix.sdk.R.id.subsDates).getVisibility());
        toggle.performClick();
        assertEquals("Less", toggle.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(com.sellerix.sdk.R.id.subsDates).getVisibility());
    }
}
