/*
 * Gathers the app's shared constants, shared lists and small UI helpers in one static class. Most
 * fields are request URL templates for a single remote host. Their angle-bracket tokens, such as
 * <usnm>, <pass> and <amt>, are left as literal text, and nothing in this class fills them in.
 * Other strings are short key names, and a set of mutable static lists and strings hold data
 * shared across the whole process. The helpers check connectivity (one of them shows a
 * non-cancelable dialog when offline), show an information dialog, and show a restyled toast; each
 * catches its own exceptions instead of passing them to the caller.
 */
package com.AlteTec;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares only static members and no constructor, so the implicit public constructor exists but
 * an instance carries no state of its own.
 */
public class AppUtils {

    /**
     * Each <token> is literal text inside the constant and must be replaced whole, angle brackets
     * included, before the string is a usable URL. Recharge fixes circlecode=4, while the
     * operator, number and amount stay as tokens.
     */
    public static final String RECHARGE_URL = "https://topupdesk.example/appapi1/recharge?username=<usnm>&pwd=<pass>&operatorcode=<opcd>&circlecode=4&number=<mob>&amount=<amt>";
    /**
     * The bill-fetch and bill-pay templates share the tokens <opcd>, <accno>, <cmob>, <opt1>,
     * <opt2> and <dcty>, so one set of substitutions covers both; the pay template adds <amt> and
     * <cnm>.
     */
    public static final String BILLFETCH_URL = "https://topupdesk.example/appapi1/getBillAmount?username=<usnm>&pwd=<pass>&mcode=<opcd>&serviceno=<accno>&customer_mobile=<cmob>&option1=<opt1>&option2=<opt2>&ddlcity=<dcty>";
    /**
     * Uses the query name password rather than pwd, as several templates below do; the parameter
     * spelling is part of each request and differs per endpoint.
     */
    public static final String BILLPAYREPORT_URL = "https://topupdesk.example/appapi1/getbilllist?username=<usnm>&password=<pass>";
    public static final String ELERECHARGE_URL = "https://topupdesk.example/appapi1/doBillrecharge?username=<usnm>&pwd=<pass>&mcode=<opcd>&serviceno=<accno>&customer_mobile=<cmob>&option1=<opt1>&Amount=<amt>&custname=<cnm>&option2=<opt2>&ddlcity=<dcty>";

    public static final String BALANCE_URL = "https://topupdesk.example/appapi1/balance?username=<usnm>&pwd=<pass>";
    public static final String CHAT_URL = "https://topupdesk.example/appapi1/chat?username=<usnm>&pwd=<pass>";
    /**
     * Identical in text to BALANCE_URL, so login and balance requests reach the same endpoint with
     * the same query.
     */
    public static final String LOGIN_URL = "https://topupdesk.example/appapi1/balance?username=<usnm>&pwd=<pass>";
    /**
     * The <wl12> token here, and in the ledger and topup-receipt templates, is spelled differently
     * from the <w12> token in the QR, payment-transfer and payment-request templates.
     */
    public static final String DBRVTREPORT_URL = "https://topupdesk.example/appapi1/getRevertReport?username=<usnm>&pwd=<pass>&from=<frdt>&to=<todt>&wtype=<wl12>";

    /**
     * Unlike the templates, this ends in an open value after serivce= with no token, so anything
     * concatenated onto the end becomes that parameter's value. It and several of its neighbours
     * use http rather than https.
     */
    public static final String GETOPERATOR_URL = "http://topupdesk.example/appapi1/Getcompany?serivce=";
    /**
     * Holds only the scheme and host, with no path and no trailing slash.
     */
    public static final String GETOPERATORIMAGE_URL = "http://topupdesk.example";
    public static final String DTHINFO_URL = "https://topupdesk.example/appapi1/getCustomerName?username=<usnm>&pwd=<pass>&number=<mob>&mcode=<opcd>";
    public static final String GETSTATE_URL = "http://topupdesk.example/appapi1/add_retailer/getstate";
    /**
     * Like GETOPERATOR_URL, this ends with state_id= and no token.
     */
    public static final String GETCITY_URL = "http://topupdesk.example/appapi1/add_retailer/getcity?state_id=";
    /**
     * The two toll-free constants differ only in service_id, 1 versus 2.
     */
    public static final String MOBILETOLLFREE_URL = "http://topupdesk.example/appapi1/getTollFreeNumbers?service_id=1";
    public static final String TOLLFREE_URL = "http://topupdesk.example/appapi1/getTollFreeNumbers?service_id=2";
    /**
     * The tokens here are <amnt> and <w12>, not <amt>; a substitution written for a template using
     * <amt> would leave <amnt> in place.
     */
    public static final String GETQRCODE_URL = "https://topupdesk.example/appapi1/getIcici_qr?username=<usnm>&pwd=<pass>&amount=<amnt>&wallet=<w12>";
    public static final String MYCOMMISSION_URL = "https://topupdesk.example/appapi1/mycommission?username=<usnm>&password=<pass>";
    public static final String LADGERREPORT_URL = "https://topupdesk.example/appapi1/getLedgerReport?username=<usnm>&pwd=<pass>&from=<frdt>&to=<todt>&transaction_type=<ttyp>&wtype=<wl12>";
    public static final String DAILYREPORT_URL = "https://topupdesk.example/appapi1/getSummary?username=<usnm>&pwd=<pass>";
    public static final String TXNLAST10REPORT_URL = "https://topupdesk.example/appapi1/getBalanceLedger?username=<usnm>&password=<pass>";
    /**
     * Carries eleven query parameters. The birth date goes in <dob>, the same token
     * UPDATE_BIRTHDATE_URL sends under the name birthdate.
     */
    public static final String CREATEUSER_URL = "https://topupdesk.example/appapi1/add_retailer?username=<usnm>&pwd=<pass>&name=<name>&mobile=<mob>&email=<eml>&state_id=<stid>&city_id=<ctid>&bdate=<dob>&usertype=<utyp>&adhar=<adh>&pan=<pan>";
    public static final String UPDATE_BIRTHDATE_URL = "https://topupdesk.example/appapi1/setbirthdate?username=<usnm>&pwd=<pass>&birthdate=<dob>";
    public static final String CHGPASSWORD_URL = "https://topupdesk.example/appapi1/change_password?username=<usnm>&pwd=<pass>&oldpwd=<opwd>&newpwd=<npwd>";
    public static final String BANK_LIST_URL = "https://topupdesk.example/appapi1/dmr2_getbanklist?username=<usnm>&pwd=<pass>";
    /**
     * The registration, validation, add-beneficiary, account-validation, suggestion and transfer
     * templates in this group call dmr2_ paths (the suggestion one as Dmr2_), while the _URL2
     * group further down calls dmr_ paths. The sender mobile is <valimob> throughout.
     */
    public static final String DMR_OTPREGISTER_URL = "https://topupdesk.example/appapi1/dmr2_sender_otpvalidation?username=<usnm>&password=<pass>&sendermobile=<valimob>&otp=<otp>";
    public static final String DMR_REGISTER_URL = "https://topupdesk.example/appapi1/dmr2_sender_registration?username=<usnm>&password=<pass>&sendermobile=<valimob>&Name=<stnm>&lastname=<lstnm>&pincode=<pincd>";
    public static final String DMR_VALIDATE_URL = "https://topupdesk.example/appapi1/dmr2_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
    /**
     * This add-beneficiary version takes a verified=<veryn> flag that DMR_ADDBENE_URL2 does not
     * have.
     */
    public static final String DMR_ADDBENE_URL = "https://topupdesk.example/appapi1/dmr2_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
    /**
     * Same text as DMR_DELETEBENE_URL2, so both delete through the dmr_ path.
     */
    public static final String DMR_DELETEBENE_URL = "https://topupdesk.example/appapi1/dmr_deletebene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bene_id=<beneid>";
    public static final String DMR_ACCVALIDATE_URL1 = "https://topupdesk.example/appapi1/dmr2_account_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bank_id=<bkid>&benificiary_account_no=<beneacc>&benificiary_ifsc=<beneifsc>";
    public static final String DMR_SUGESTIONLIST_URL = "https://topupdesk.example/appapi1/Dmr2_getbene_suggestion?username=<usnm>&password=<pass>&sendermobile=<valimob>";
    public static final String DMR_FINALSCREEN_URL = "https://topupdesk.example/appapi1/GetDmrList/getDmtDetail?username=<usnm>&password=<pass>&UId=<uid>";
    public static final String DMR_REPORT_URL = "https://topupdesk.example/appapi1/getDmrList?username=<usnm>&password=<pass>";
    /**
     * Carries txnpwd=<txpw>, which DMR_TRANSFER_URL2 lacks; <impsneft> fills the mode parameter.
     */
    public static final String DMR_TRANSFER_URL1 = "https://topupdesk.example/appapi1/dmr2_transfer?username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";
    /**
     * Here <mob> and <pin> fill username and password, instead of the <usnm> and <pass> tokens
     * used elsewhere.
     */
    public static final String AEPS_txnlist = "https://topupdesk.example/appapi1/Aeps_report?username=<mob>&password=<pin>&from=<sdt>&to=<edt>";
    public static final String verifyotp_URL = "https://topupdesk.example/appapi1/AdharVerification_submit_otp?username=<usnm>&password=<pass>&client_id=<clntid>&otp=<otp>&mobile_number=<mob>";
    public static final String getOTP_URL = "https://topupdesk.example/appapi1/AdharVerification_get_otp?username=<usnm>&password=<pass>&aadhaar_number=<adno>&pan=<panno>";

    /**
     * Sends the amount, a response and a remark back as query values alongside the credentials.
     */
    public static final String UpiCallback_URL = "https://topupdesk.example/appapi1/Upi_callback?username=<usnm>&pwd=<pass>&amount=<amnt>&response=<resp>&remark=<rmk>";
    public static final String UpiDetails_URL = "https://topupdesk.example/appapi1/GetUpiIds?username=<usnm>&pwd=<pass>";

    public static final String GETALERTMESSAGE_URL = "https://topupdesk.example/appapi1/getalertmsg?username=<usnm>&pwd=<pass>";
    /**
     * <frdt> and <todt> are the date-range tokens shared by the report templates;
     * DISTLEDGERREPORT_URL sends them as fromdate and todate instead of from and to.
     */
    public static final String RECHARGEREPORTDOWNLINE_URL = "https://topupdesk.example/appapi1/getDownlineRecharge?from=<frdt>&to=<todt>&username=<usnm>&password=<pass>";
    public static final String TRANSFERREPORT_URL = "https://topupdesk.example/appapi1/getDmrList?from=<frdt>&to=<todt>&username=<usnm>&password=<pass>";
    public static final String SEARCHRECHARGE_URL = "https://topupdesk.example/appapi1/getlist?username=<usnm>&password=<pass>&number=<mob>";
    public static final String LAST10_URL = "https://topupdesk.example/appapi1/getlist/getlasttxns?username=<usnm>&password=<pass>";
    /**
     * Transfer and revert share the same query and token set and differ only in path, addBalance
     * versus revertBalance.
     */
    public static final String PAYMENTTRANSFER_URL = "https://topupdesk.example/appapi1/fund_transfer/addBalance?username=<usnm>&pwd=<pass>&OthersId=<mob>&amount=<amt>&remark=<rmk>&type=<w12>";
    public static final String PAYMENTREVERT_URL = "https://topupdesk.example/appapi1/fund_transfer/revertBalance?username=<usnm>&pwd=<pass>&OthersId=<mob>&amount=<amt>&remark=<rmk>&type=<w12>";
    public static final String TOPUPRECEIVEREPORT_URL = "https://topupdesk.example/appapi1/getTopupReprot?username=<usnm>&pwd=<pass>&from=<frdt>&to=<todt>&wtype=<wl12>";

    public static final String DEALERLIST_URL = "https://topupdesk.example/appapi1/getUserlist?username=<usnm>&password=<pass>";
    public static final String RECHARGEREPORTDATE_URL = "https://topupdesk.example/appapi1/getlist?username=<usnm>&password=<pass>&from=<frdt>&to=<todt>";
    public static final String CHILDDEALERLIST_URL = "https://topupdesk.example/appapi1/getUserlist/getDownlineUserlist?username=<usnm>&password=<pass>&distid=<did>";
    public static final String DISTLEDGERREPORT_URL = "https://topupdesk.example/appapi1/getDistributorLedger?username=<usnm>&pwd=<pass>&fromdate=<frdt>&todate=<todt>&wtype=<wl12>";
    /**
     * The _URL2 DMR templates use the same tokens as the earlier ones but point at dmr_ paths.
     */
    public static final String DMR_VALIDATE_URL2 = "https://topupdesk.example/appapi1/dmr_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
    public static final String DMR_ACCVALIDATE_URL2 = "https://topupdesk.example/appapi1/dmr_account_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bank_id=<bkid>&benificiary_account_no=<beneacc>&benificiary_ifsc=<beneifsc>";
    public static final String DMR_DELETEBENE_URL2 = "https://topupdesk.example/appapi1/dmr_deletebene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bene_id=<beneid>";
    public static final String DMR_ADDBENE_URL2 = "https://topupdesk.example/appapi1/dmr_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>";
    public static final String DMR_TRANSFER_URL2 = "https://topupdesk.example/appapi1/dmr_transfer?username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>";

    public static final String PAYREQLIST_URL = "https://topupdesk.example/appapi1/payment_request_list?username=<usnm>&pwd=<pass>";
    public static final String SALETARGET_URL = "https://topupdesk.example/appapi1/getTarget?username=<usnm>&pwd=<pass>";
    public static final String PAYREQUESTNEW_URL = "https://topupdesk.example/appapi1/payment_request2?username=<usnm>&pwd=<pass>&payment_type=<ptyp>&amount=<amt>&txnId=<txid>&Remark=<rmk>&type=<w12>";
    public static final String COMPLAINT_URL = "https://topupdesk.example/appapi1/complain?username=<usnm>&password=<pass>&recharge_id=<rid>&remark=<rmk>";
    public static final String COMPLAINTLIST_URL = "https://topupdesk.example/appapi1/complain/getcomplainList?username=<usnm>&password=<pass>";
    /**
     * These AEPS templates identify the user by MobileNo and PinNo, filled from <mob> and <pin>,
     * rather than by the username and password tokens.
     */
    public static final String MINKSGETTXNID_URL = "https://topupdesk.example/appapi1/AddAEPSTransaction?MobileNo=<mob>&PinNo=<pin>&Amount=<amnt>&type=<typ>";
    public static final String MINKSTXNLISTDATE_URL = "https://topupdesk.example/appapi1/AEPSTransactionDetail?MobileNo=<mob>&PinNo=<pin>&StartDate=<stdt>&EndDate=<eddt>";
    public static final String MINKSTXNSTATUS_URL = "https://topupdesk.example/appapi1/CheckAEPSTransactionStatus?MobileNo=<mob>&PinNo=<pin>&TransactionId=<txnid>";
    /**
     * Sends <key> and <imei> along with the credentials.
     */
    public static final String FCM_URL = "https://topupdesk.example/appapi1/notifyparams?username=<usnm>&pwd=<pass>&key=<key>&imei=<imei>";
    public static final String BALTFRBALANCE_PREFERENCE = "baltfrbalancepref";
    public static final String BALTFRMOBILE_PREFERENCE = "baltfrmobilepref";
    public static final String BALTFRNAME_PREFERENCE = "baltfrnamepref";
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
    public static final String REMEMBER_PREFERENCE = "rememberme";
    public static final String BAL1_PREFERENCE = "bal1pref";
    public static final String BAL2_PREFERENCE = "bal2pref";
    public static final String UT_PREFERENCE = "ut_type";
    public static final String UN_PREFERENCE = "un_name";
    /**
     * These three are not final, so any code can reassign them at runtime, and later readers see
     * the new value.
     */
    public static String PDF_COMPANY = "TopupDesk";
    public static String PDF_CALL = "contact@topupdesk.example";
    public static String PDF_WEBSITE = "http://topupdesk.example";

    public static final String URL_Get_Payout = "http://topupdesk.example/appapi1/getpayout";
    public static final String URL_Aeps_Test = "http://topupdesk.example/appapi1/aepstest";
    public static final String URL_GET_LINKED_ACCOUNT = "http://topupdesk.example/appapi1/getregac";
    public static final String URL_Get_Aeps_Bank = "http://topupdesk.example/appapi1/getaepsbank";
    /**
     * Uses full-word tokens such as <username> and <pwd> instead of the <usnm> and <pass> style of
     * most templates.
     */
    public static final String URL_UPDATE_LINKED_ACCOUNT = "https://topupdesk.example/appapi1/Updateregbank?username=<username>&pwd=<pwd>&acno=<acno>&acifsc=<acifsc>&acname=<acname>&bankname=<bankname>";

    /**
     * The password token is <pwd> here, matching its query name, while most templates use <pass>
     * for pwd.
     */
    public static final String MOVETOWALLET_ACCOUNT = "https://topupdesk.example/appapi1/MoveToWallet?username=<usnm>&pwd=<pwd>&amount=<amnt>";

    /**
     * Not final, unlike the key strings around it.
     */
    public static String kycaadharyesno = "aadharkycyesno";

    public static final String APP_NAME = "TopupDesk";
    public static final String APPLYLOAN_URL = "http://topupdesk.example/appapi1/applyloan";
    public static final String UPDATE_PREFERENCE = "updatepref";
    public static final String FCM_PREFERENCE = "fcmpref";
    public static final String OPTRPOSITION_PREFERENCE = "operatorpospref";
    public static final String REMAININGLIMIT_PREF = "remainlmtpref";
    public static final String CONSUMEDLIMIT_PREF = "consumlmtpref";
    public static final String REMITTERID_PREF = "remitteridpref";
    public static final String REMITERNAME_PREF = "remitnamepref";
    public static final String REMITERMOBILE_PREF = "remitmobilepref";
    public static final String VALIDATE_NAME_PREF = "valinamepref";
    public static final String VALIDATE_MOB_PREF = "valimobpref";
    public static final String RECHID_PREFERENCE = "rechid_pref";
    public static final String COMPREMK_PREFERENCE = "complaintrmk_pref";
    public static final String LANGUAGE_PREFERENCE = "languagepref";
    public static final String LANGUAGECHOOSE_PREFERENCE = "languageprefchoos";
    public static final String WELCOME_PREFERENCE = "welcomepref";
    public static final String OPTRPOSITION_NAME_PREF = "operatorprefname";
    public static final String OPTRPOSITION_CODE_PREF = "operatorprefcode";
    public static final String OPTRPOSITION_LOGO_PREF = "operatorpreflogo";

    /**
     * Same callreq path as CALLREQUEST_URL, but it sends mobile, EmailId and Name with no
     * credentials.
     */
    public static final String NEWREGISTER_URL = "http://topupdesk.example/appapi1/callreq?mobile=<mob>&EmailId=<email>&Name=<name>";

    /**
     * Mutable static strings that can be reassigned at runtime, like the PDF_ fields.
     */
    public static String ClientID = "clientidotp";
    public static String DeveloperKey = "DeveloperKeyminks";
    public static String DeveloperPass = "DeveloperPassminks";
    public static final String CALLREQUEST_URL = "https://topupdesk.example/appapi1/callreq?username=<usnm>&pwd=<pass>";
    /**
     * Both plan templates use the getPlan path: this one passes the number and RPLAN_URL a circle,
     * each with the operator code.
     */
    public static final String ROFFER_URL = "https://topupdesk.example/appapi1/getPlan?username=<usnm>&pwd=<pass>&number=<mob>&operator=<opcd>";
    public static final String RPLAN_URL = "https://topupdesk.example/appapi1/getPlan?username=<usnm>&pwd=<pass>&circle=<cir>&operator=<opcd>";
    /**
     * OthersId takes <usrmob> here, while the fund transfer templates put <mob> in that same
     * parameter.
     */
    public static final String RESETPWD_URL = "https://topupdesk.example/appapi1/reset_password?username=<usnm>&pwd=<pass>&OthersId=<usrmob>";
    public static final String FORGOTPASSWORD_URL = "http://topupdesk.example/appapi1/forgot_password?mobile=<mob>";
    public static final String Operator_Api = "https://planapi.in/api/Mobile/OperatorFetchNew?ApiUserID=YOUR_API_USER_ID&ApiPassword=YOUR_API_PASSWORD&Mobileno=<mobno>";
    public static final String BANNERLIST_URL = "http://topupdesk.example/appapi1/getbannerlist";
    /**
     * Process-wide mutable lists, each starting empty. Nothing in this class fills or clears them,
     * so their contents last until some other code changes them or the process ends.
     */
    public static List<ModelOperator> operatorlistMOB = new ArrayList<>();
    public static List<ModelOperator> operatorlistDTH = new ArrayList<>();
    public static List<ModelOperator> operatorlistELE = new ArrayList<>();
    public static List<ModelOperator> operatorlistGAS = new ArrayList<>();
    public static List<ModelOperator> operatorlistPOP = new ArrayList<>();
    public static List<ModelOperator> operatorlistLAND = new ArrayList<>();
    public static List<ModelOperator> operatorlistLOAN = new ArrayList<>();
    public static List<ModelOperator> operatorlistFTAG = new ArrayList<>();
    public static List<ModelOperator> operatorlistINS = new ArrayList<>();
    public static List<ModelOperator> operatorlistWTR = new ArrayList<>();
    public static List<ModelOperator> operatorlistBROAD = new ArrayList<>();
    public static List<ModelOperator> operatorlistCABLE = new ArrayList<>();
    public static List<ModelOperator> operatorlistGOOGLE = new ArrayList<>();
    public static List<ModelState> statelist = new ArrayList<ModelState>();
    public static List<ModelBank> banklist = new ArrayList<ModelBank>();
    public static List<ModelBanner> bannerlist = new ArrayList<>();
    public static List<ModelCompany> compinfolist = new ArrayList<>();
    /**
     * The DTH and mobile toll-free lists share the ModelDTHToll element type.
     */
    public static List<ModelDTHToll> dthtolllist = new ArrayList<>();
    public static List<ModelDTHToll> mobiletolllist = new ArrayList<>();
    /**
     * Mutable static strings shared across the process and reassignable from anywhere.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "";
    public static String RECHARGE_REQUEST_PIN = "";

    /**
     * Shows a full-width, wrap-height dialog from the fancyalertdialog layout with the given title
     * and message, and returns as soon as show() is called instead of waiting for the user. Any
     * exception is swallowed, such as a missing view id or a Context that cannot host a window, so
     * the dialog may silently not appear.
     */
    public static void getInfoDialog1(Context continfo, final String title, final String message) {
        try {
            final Dialog bottomSheetDialog1 = new Dialog(continfo);
            bottomSheetDialog1.getWindow();
            // requestWindowFeature must run before setContentView, because Android rejects feature
            // requests once content has been set.
            bottomSheetDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

            bottomSheetDialog1.setContentView(R.layout.fancyalertdialog);
            try {
                // Has its own try block, so a failure here still lets the rest of the dialog be
                // built and shown.
                bottomSheetDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e1) {
            }
            // With cancelable set to false, a back press or an outside touch does not close the
            // dialog; only the two buttons below do.
            bottomSheetDialog1.setCancelable(false);
            bottomSheetDialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Writing into the attributes object returned by getAttributes sets the enter and exit
            // animation style for this window.
            bottomSheetDialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
            TextView tvtitle = (TextView) bottomSheetDialog1.findViewById(R.id.title);
            TextView tvmess = (TextView) bottomSheetDialog1.findViewById(R.id.message);
            // Concatenating with an empty string turns a null title or message into the text
            // "null" instead of throwing.
            tvtitle.setText("" + title);
            tvmess.setText("" + message);
            Button btnCancel = (Button) bottomSheetDialog1.findViewById(R.id.negativeBtn);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog1.dismiss();
                }
            });

            // Both buttons only dismiss, so the caller cannot learn which one was pressed.
            Button btnok = (Button) bottomSheetDialog1.findViewById(R.id.positiveBtn);
            btnok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog1.dismiss();
                }
            });
            bottomSheetDialog1.show();
        } catch (Exception e) {

        }
    }

    /**
     * Returns true when the active network reports connected or connecting. Otherwise it shows the
     * internetdialog prompt and returns false at once, without waiting for the user. Any exception
     * gives false, and if it is thrown before show(), no dialog appears.
     */
    public static boolean isOnline(Context contint) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) contint.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, and the check
            // below treats that as offline.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // isConnectedOrConnecting counts a network that is still connecting as online, so a
            // request made right afterwards can still fail.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return true;
            } else {
                final Dialog bottomSheetDialog1 = new Dialog(contint);
                bottomSheetDialog1.getWindow();
                bottomSheetDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

                bottomSheetDialog1.setContentView(R.layout.internetdialog);
                try {
                    bottomSheetDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e1) {
                }
                bottomSheetDialog1.setCancelable(false);
                // Unlike getInfoDialog1, both the width and the height wrap the content here.
                bottomSheetDialog1.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                bottomSheetDialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                Button btnCancel = (Button) bottomSheetDialog1.findViewById(R.id.btninternetcancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog1.dismiss();

                    }
                });

                // Both buttons only dismiss and neither rechecks the connection, so a caller that
                // wants a retry must call again.
                Button btnok = (Button) bottomSheetDialog1.findViewById(R.id.btninternetok);
                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog1.dismiss();

                    }
                });
                bottomSheetDialog1.show();
                // Returned before any button press, since show() does not block.
                return false;
            }
        } catch (Exception mc) {
            return false;
        }
    }

    /**
     * Runs the same connectivity test as isOnline without any UI, so it shows nothing and only
     * returns the result; any exception gives false.
     */
    public static boolean isOnlinenodialog(Context contint) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) contint.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception mc) {
            return false;
        }
    }

    /**
     * Shows a short toast and, when the toast exposes a view, tints its background and sets its
     * message text to white.
     */
    public static void showToastBlue(Context contint, String message) {
        try {
            Toast toast = Toast.makeText(contint, message, Toast.LENGTH_SHORT);
            // getView returns null for plain text toasts on newer Android versions, and in that
            // case the toast is shown unstyled.
            View view = toast.getView();
            if (view != null) {
                // SRC_IN paints the given color over the background's own shape. If getBackground
                // returns null or the message view is missing, the exception skips toast.show(),
                // so no toast appears at all.
                view.getBackground().setColorFilter(Color.parseColor("#555156"), PorterDuff.Mode.SRC_IN);
                TextView text = (TextView) view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#ffffff"));
            }
            toast.show();
        } catch (Exception mc) {
        }
    }
}
