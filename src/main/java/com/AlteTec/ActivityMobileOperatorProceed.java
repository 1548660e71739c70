/*
 * Runs the mobile recharge screen. The user picks an operator, enters a number and an amount,
 * confirms, and a recharge request goes to the recharge web service with the stored login values.
 * The screen switches between three panels: the input form, a list of offers for the entered
 * number, and a plan browser grouped by category tabs. Each network call runs on a worker thread
 * whose Handler is created on the UI thread, so results come back to the UI thread. The operator
 * list lives in the shared AppUtils.operatorlistMOB and is fetched only when it is empty. The
 * current choice is held in oppname1, oppcode1 and opplogo1, which every request reads.
 */
package com.AlteTec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity keeps its state in fields that are shared by the listeners set up in onCreate, the
 * worker threads' handlers and the inner adapters. The inner adapters are non-static so that their
 * row clicks can write straight into input_amount and switch panels.
 */
public class ActivityMobileOperatorProceed extends Activity {

	/**
	 * linlaymobiletop is the input form, linlaymobilebottom the offer list and
	 * linlaymobilebottompp the plan browser. Each code path that shows one of the two lists hides
	 * the form, and each path back shows the form and hides the lists.
	 */
	private LinearLayout linlaymobiletop, linlaymobilebottom, linlaymobilebottompp;
	private ImageView linlay_backoperatorroffer, linlay_backoperatorrofferpp;
	private TextView titleactivityoperatorroffer, titleactivityoperatorrofferpp;
	private ListView ListViewoff, ListViewoffpp;
	private Spinner rechspinoperator;
	/**
	 * Each of these fields is replaced with a new adapter on every load or tab change rather than
	 * refilled, so a reference taken earlier may point at a list that is no longer shown.
	 */
	private TansAdapteroffh roffadt;
	private TansAdapteroffhpp roffadtpp;
	
	private TextView textViewfulltt, textViewtopup, textView3g4g, textViewratecutter, textView2g, textViewsms, textViewromaing, textViewcombo, textViewfrc;
	private Spinner rechspincity;
	private ImageView imagesearchcity;
	
	private ImageView linlay_backoperator;
	private TextView marqueetext;
	
	private ImageView iconop;
	private TextView input_op;
	private EditText  input_prepaidnumber;
	private ImageView imgphbook;
	private TextView  errorprepaidNumber;
	private EditText  input_amount;
	private TextView  errorinputAmount;
	private Button mdi_browseplan;
	private Button mdi_roffer;
	private Button btnrecharge;
	
	/**
	 * Holds one entry per plan category from the latest browse-plan response, in parse order. The
	 * tab click handlers read it and take the first entry whose category matches. It is emptied
	 * when a new plan request starts.
	 */
	private List<ModelPlanMain> mainplanlist = new ArrayList<>();
	/**
	 * Holds 23 circle names. A position in this array is also a position in rechspincity, and
	 * methodBrowsePlan sends the trimmed name at that position as the circle parameter. Index 5,
	 * used by the browse-plan button, is "Gujarat".
	 */
	private final String[] cityarray = new String[] { "Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR",
			"Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata",
			"Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab",
			"Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal" };
	
	/**
	 * These three fields hold the name, code and logo URL of the operator selected in
	 * rechspinoperator. onItemSelected resets all three to "" before filling them, so the
	 * placeholder at position 0 leaves them empty. The recharge, offer, plan and confirm paths all
	 * read them.
	 */
	private String oppname1 = "";
	private String oppcode1 = "";
	private String opplogo1 = "";
	
	/**
	 * This dialog is created once in onCreate and shown by operatorLoad and getOperator.
	 * GetMplanRoffer, methodCallRecharge and methodBrowsePlan each build their own local dialog
	 * instead.
	 */
	private Dialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobileproceed);
		
		linlaymobiletop = (LinearLayout) findViewById(R.id.linlaymobiletop);
		linlaymobilebottom = (LinearLayout) findViewById(R.id.linlaymobilebottom);
		linlaymobilebottompp = (LinearLayout) findViewById(R.id.linlaymobilebottompp);
		linlay_backoperatorroffer = (ImageView) findViewById(R.id.linlay_backoperatorroffer);
		titleactivityoperatorroffer = (TextView) findViewById(R.id.titleactivityoperatorroffer);
		ListViewoff = (ListView) findViewById(R.id.ListViewoff);
		rechspinoperator = (Spinner) findViewById(R.id.rechspinoperator);
		linlay_backoperatorrofferpp = (ImageView) findViewById(R.id.linlay_backoperatorrofferpp);
		titleactivityoperatorrofferpp = (TextView) findViewById(R.id.titleactivityoperatorrofferpp);
		ListViewoffpp = (ListView) findViewById(R.id.ListViewoffpp);
		textViewfulltt   = (TextView) findViewById(R.id.textViewfulltt);
		textViewtopup    = (TextView) findViewById(R.id.textViewtopup);
		textView3g4g     = (TextView) findViewById(R.id.textView3g4g);
		textViewratecutter = (TextView) findViewById(R.id.textViewratecutter);
		textView2g       = (TextView) findViewById(R.id.textView2g);
		textViewsms      = (TextView) findViewById(R.id.textViewsms);
		textViewromaing  = (TextView) findViewById(R.id.textViewromaing);
		textViewcombo    = (TextView) findViewById(R.id.textViewcombo);
		textViewfrc      = (TextView) findViewById(R.id.textViewfrc);
		rechspincity    = (Spinner) findViewById(R.id.rechspincity);
		imagesearchcity = (ImageView) findViewById(R.id.imagesearchcity);
		linlay_backoperator = (ImageView) findViewById(R.id.linlay_backoperator);
		marqueetext    = (TextView) findViewById(R.id.marqueetext);
		iconop       = (ImageView) findViewById(R.id.iconop);
		input_op     = (TextView) findViewById(R.id.input_op);
		input_prepaidnumber = (EditText) findViewById(R.id.input_prepaidnumber);
		imgphbook           = (ImageView) findViewById(R.id.imgphbook);
		errorprepaidNumber = (TextView) findViewById(R.id.errorprepaidNumber);
		input_amount       = (EditText) findViewById(R.id.input_amount);
		errorinputAmount       = (TextView) findViewById(R.id.errorinputAmount);
		mdi_browseplan     = (Button) findViewById(R.id.mdi_browseplan);
		mdi_roffer         = (Button) findViewById(R.id.mdi_roffer);
		btnrecharge        = (Button) findViewById(R.id.btnrecharge);
		
		// The screen opens on the form, with both list panels hidden.
		linlaymobiletop.setVisibility(LinearLayout.VISIBLE);
		linlaymobilebottom.setVisibility(LinearLayout.GONE);
		linlaymobilebottompp.setVisibility(LinearLayout.GONE);
		
		errorprepaidNumber.setVisibility(TextView.GONE);
		errorinputAmount.setVisibility(TextView.GONE);

		// The dialog uses a custom borderless style and layout with a transparent background. It
		// is not cancelable, so Back cannot close it while a load is running.
		progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
		LayoutInflater inflaterp = LayoutInflater.from(this);
		View titleView = inflaterp.inflate(R.layout.remove_border_pdialog, null);
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(titleView);
		WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
		// This offsets the window by a quarter of the screen height. On a 1920-pixel-tall display,
		// y becomes 480 pixels.
		wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
		progressDialog.getWindow().setAttributes(wmlp);
		progressDialog.setCancelable(false);
		
		
		// This clears the operator label first. The first onItemSelected call replaces it, with
		// "Select Operator" for the placeholder or with the company name for a real entry.
		input_op.setText("");
		
		// The operator list is shared through AppUtils and is fetched only when it is empty. Later
		// visits reuse the cached list, bind it straight to the spinner and select the placeholder
		// at index 0.
		if(AppUtils.operatorlistMOB.size() <= 0) {
			try {
				operatorLoad taskRunner = new operatorLoad();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// From Honeycomb on, AsyncTask runs tasks serially by default. Using the
					// thread pool executor keeps this load from waiting behind other tasks.
					taskRunner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					taskRunner.execute();
				}
			} catch (Exception e) {e.printStackTrace();}
		} else {
			OperatorAdapter dataAdapter5 = new OperatorAdapter(ActivityMobileOperatorProceed.this, R.layout.spinner, AppUtils.operatorlistMOB);
			rechspinoperator.setAdapter(dataAdapter5);
			dataAdapter5.notifyDataSetChanged();
			try {rechspinoperator.setSelection(0);} catch (Exception e) {e.printStackTrace();}
		}
		// Each selection rebuilds the operator fields from scratch. This includes selections made
		// in code by getOperator and by setSelection(0) after a load.
		rechspinoperator.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// The fields are reset first so that choosing the placeholder, or an empty list,
				// leaves no stale operator behind for the recharge or plan requests.
				oppname1 = ""; oppcode1 = ""; opplogo1 = "";
				input_op.setText("Select Operator");
				
				if(AppUtils.operatorlistMOB.size() <= 0) {} else {
				
					// Position 0 is the "Select Operator" entry that operatorLoad always inserts
					// first. It shows the no-operator icon and leaves the fields empty.
					if(position <= 0) {
						iconop.setImageResource(R.drawable.noop);
					} else {
						try {
							PicassoImageLoadingService piltt = new PicassoImageLoadingService(ActivityMobileOperatorProceed.this);
							// If loading the logo throws, the catch block falls back to the
							// no-operator icon. The operator fields are filled afterwards either
							// way.
							piltt.loadImage(AppUtils.operatorlistMOB.get(position).getImageurl(), iconop);
						} catch (Exception e) {
							e.printStackTrace();
							iconop.setImageResource(R.drawable.noop);
						}
						
						oppname1 = AppUtils.operatorlistMOB.get(position).getCompany_name();
						oppcode1 = AppUtils.operatorlistMOB.get(position).getMcode();
						opplogo1 = AppUtils.operatorlistMOB.get(position).getImageurl();
						
						input_op.setText(""+oppname1);
						
						// An operator whose name contains "offer" in any letter case gets a
						// read-only amount field and no browse-plan button. The amount can then
						// only come from tapping an offer row in TansAdapteroffh, which sets
						// input_amount in code. Any other operator restores focus and the button.
						if(oppname1.toLowerCase().contains("offer")) {
							input_amount.setFocusable(false);
							input_amount.setFocusableInTouchMode(false);
							mdi_browseplan.setVisibility(Button.GONE);
						} else {
							mdi_browseplan.setVisibility(Button.VISIBLE);
							input_amount.setFocusable(true);
							input_amount.setFocusableInTouchMode(true);
						}
					}
					
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// The circle spinner is bound to cityarray, so its positions match the indexes that
		// methodBrowsePlan takes.
		CustomAdapter dataAdapter58 = new CustomAdapter(ActivityMobileOperatorProceed.this, R.layout.spinner, cityarray);
		rechspincity.setAdapter(dataAdapter58);
		dataAdapter58.notifyDataSetChanged();
		
		// The stored user name and PIN are copied into the AppUtils fields that are URL-encoded
		// into every recharge and plan request. Missing keys give empty strings.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ActivityMobileOperatorProceed.this);
		AppUtils.RECHARGE_REQUEST_MOBILENO = sharedPref.getString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, "");
		AppUtils.RECHARGE_REQUEST_PIN      = sharedPref.getString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, "");
		
		// A marquee only scrolls while its view is selected and single-line. A repeat limit of -1
		// makes it scroll without end.
		marqueetext.setSelected(true);
		marqueetext.setSingleLine(true);
		marqueetext.setEllipsize(TruncateAt.MARQUEE);
		marqueetext.setMarqueeRepeatLimit(-1);
		marqueetext.setHorizontallyScrolling(true);
		marqueetext.setFocusableInTouchMode(true);
		
		// The message is joined four times with wide gaps so the text is long enough to scroll. It
		// comes from the first AppUtils.compinfolist entry, or from the news string when that list
		// is empty.
		if(AppUtils.compinfolist.size() > 0) {
			ModelCompany mcom = AppUtils.compinfolist.get(0);
			marqueetext.setText(mcom.getMessage()+"                             "+mcom.getMessage()+"                             "+mcom.getMessage()+"                             "+mcom.getMessage());
		} else {
			marqueetext.setText(getString(R.string.news)+"                             "+getString(R.string.news)+"                             "+getString(R.string.news)+"                             "+getString(R.string.news));
		}
		
		// This watcher drives the automatic operator lookup as the number is typed.
		input_prepaidnumber.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// The lookup runs every time the length becomes exactly 10. That happens on
					// typing the tenth digit, on deleting from 11 back to 10, and when
					// onActivityResult fills in a picked contact. Any other length shows the
					// number error, including numbers longer than 10.
					if (s.length() == 10) {
						errorprepaidNumber.setVisibility(TextView.GONE);
						try {
							getOperator(input_prepaidnumber.getText().toString().trim());
						} catch (Exception e) {e.printStackTrace();}
					} else {
						errorprepaidNumber.setVisibility(TextView.VISIBLE);
					}	
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		
		// This only hides the amount error once text is present. Clearing the field does not show
		// it again; only a recharge attempt with an empty amount does.
		input_amount.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (s.length() > 0) {
						errorinputAmount.setVisibility(TextView.GONE);
					} 
				} catch (Exception e) {}
			}
		});
		
		// This opens the contacts picker filtered to phone numbers. Request code 5 is the value
		// onActivityResult checks for.
		imgphbook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
				startActivityForResult(intent, 5);
			}
		});
		
		// The checks run in order and stop at the first failure: an operator must be selected, a
		// number entered and an amount entered. Only then is the request URL built and the confirm
		// dialog shown.
		btnrecharge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// When AppUtils.isOnline returns false, the click stops here. An exception
					// thrown by the check is swallowed and the click goes on as if online. The
					// browse-plan, city-search and offer paths use the same pattern.
					if(!AppUtils.isOnline(ActivityMobileOperatorProceed.this)) {
						return;
					}
				}  catch (Exception e) {}
				String fnlmobno = input_prepaidnumber.getText().toString().trim();
				String fnlamnt  = input_amount.getText().toString().trim();
				
				int oppos = rechspinoperator.getSelectedItemPosition();
				
				if(oppos <= 0) {
					AppUtils.showToastBlue(ActivityMobileOperatorProceed.this, getString(R.string.selectoperator));
				} else if(oppcode1.length() <= 1) {
					AppUtils.showToastBlue(ActivityMobileOperatorProceed.this, getString(R.string.selectoperator));
				} else if(fnlmobno.length() <= 9) {
					errorprepaidNumber.setVisibility(TextView.VISIBLE);
				} else if(fnlamnt.length() <= 0) {
					errorinputAmount.setVisibility(TextView.VISIBLE);
				} else {
					String fnlopname = oppname1;
					String fnlopcode = oppcode1;
					
					// The circle code is fixed in this template and is not substituted. Only the
					// placeholders in angle brackets are replaced below.
					String fnlurl = "https://topupapi.example/appapi1/recharge?username=<usnm>&pwd=<pass>&operatorcode=<opcd>&circlecode=4&number=<mob>&amount=<amt>";
					// replaceAll treats "$" and "\" in the replacement string as special.
					// URLEncoder output percent-encodes both characters, so the encoded values are
					// inserted literally.
					fnlurl = fnlurl.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
					fnlurl = fnlurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
					fnlurl = fnlurl.replaceAll("<mob>", URLEncoder.encode(fnlmobno));
					fnlurl = fnlurl.replaceAll("<opcd>", URLEncoder.encode(fnlopcode));
					fnlurl = fnlurl.replaceAll("<amt>", URLEncoder.encode(fnlamnt));
					
					String fnlmsg1 = getString(R.string.rechof)+" "+fnlopname;
					
					// No request is sent here. The prebuilt URL is passed to the confirm dialog,
					// and only its continue button calls methodCallRecharge.
					createConfirmDialog(fnlmsg1, fnlmobno, fnlamnt, fnlurl);
				}
			}
		});
		
		// The browse-plan button always asks for circle index 5 ("Gujarat"). methodBrowsePlan also
		// moves the city spinner to that index, so the user can then change the circle and search
		// again.
		mdi_browseplan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if(!AppUtils.isOnline(ActivityMobileOperatorProceed.this)) {
						return;
					}
				}  catch (Exception e) {}
				int citypos = 5;
				methodBrowsePlan(citypos);
			}
		});
		
		imagesearchcity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if(!AppUtils.isOnline(ActivityMobileOperatorProceed.this)) {
						return;
					}
				}  catch (Exception e) {}
				
				// This re-runs the plan request for the circle chosen in the spinner.
				// methodBrowsePlan indexes cityarray with this position, so it must be 0 to 22.
				int citypos = rechspincity.getSelectedItemPosition();
				methodBrowsePlan(citypos);
				
			}
		});
		
		// Each category tab works the same way. It finds the first mainplanlist entry with its
		// category, ignoring case, colours its own tab blue and the others red, and binds a new
		// adapter over that entry's plans. If no entry has the category, as happens while a load
		// is running, nothing changes.
		textViewfulltt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The loop stops at the first match. A response with several records holds the
					// same category more than once, and only the first is shown.
					for (int i = 0; i < mainplanlist.size(); i++) {
						String category = mainplanlist.get(i).getCategory();
						if(category.equalsIgnoreCase("FULLTT")) {
							textViewfulltt.setBackgroundColor(Color.BLUE);
							textViewtopup.setBackgroundColor(Color.RED);
							textView3g4g.setBackgroundColor(Color.RED);
							textViewratecutter.setBackgroundColor(Color.RED);
							textView2g.setBackgroundColor(Color.RED);
							textViewsms.setBackgroundColor(Color.RED);
							textViewromaing.setBackgroundColor(Color.RED);
							textViewcombo.setBackgroundColor(Color.RED);
							textViewfrc.setBackgroundColor(Color.RED);
							
							List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
							roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
							ListViewoffpp.setAdapter(roffadtpp);
							roffadtpp.notifyDataSetChanged();
							
							break;
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		// This tab shows the TOPUP entry. methodBrowsePlan hides it when the response has no TOPUP
		// category, so a visible tab normally has data to show.
		textViewtopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					for (int i = 0; i < mainplanlist.size(); i++) {
						String category = mainplanlist.get(i).getCategory();
						if(category.equalsIgnoreCase("TOPUP")) {
							textViewfulltt.setBackgroundColor(Color.RED);
							textViewtopup.setBackgroundColor(Color.BLUE);
							textView3g4g.setBackgroundColor(Color.RED);
							textViewratecutter.setBackgroundColor(Color.RED);
							textView2g.setBackgroundColor(Color.RED);
							textViewsms.setBackgroundColor(Color.RED);
							textViewromaing.setBackgroundColor(Color.RED);
							textViewcombo.setBackgroundColor(Color.RED);
							textViewfrc.setBackgroundColor(Color.RED);
							
							List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
							roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
							ListViewoffpp.setAdapter(roffadtpp);
							roffadtpp.notifyDataSetChanged();
							
							break;
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		// The text "3G/4G" must match the key used when the response is parsed, because both sides
		// compare the category string.
		textView3g4g.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					for (int i = 0; i < mainplanlist.size(); i++) {
						String category = mainplanlist.get(i).getCategory();
						if(category.equalsIgnoreCase("3G/4G")) {
							textViewfulltt.setBackgroundColor(Color.RED);
							textViewtopup.setBackgroundColor(Color.RED);
							textView3g4g.setBackgroundColor(Color.BLUE);
							textViewratecutter.setBackgroundColor(Color.RED);
							textView2g.setBackgroundColor(Color.RED);
							textViewsms.setBackgroundColor(Color.RED);
							textViewromaing.setBackgroundColor(Color.RED);
							textViewcombo.setBackgroundColor(Color.RED);
							textViewfrc.setBackgroundColor(Color.RED);
							
							List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
							roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
							ListViewoffpp.setAdapter(roffadtpp);
							roffadtpp.notifyDataSetChanged();
							
							break;
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		// The category name "RATE CUTTER" contains a space and must match the JSON key used in
		// methodBrowsePlan exactly, apart from letter case.
		textViewratecutter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					for (int i = 0; i < mainplanlist.size(); i++) {
						String category = mainplanlist.get(i).getCategory();
						if(category.equalsIgnoreCase("RATE CUTTER")) {
							textViewfulltt.setBackgroundColor(Color.RED);
							textViewtopup.setBackgroundColor(Color.RED);
							textView3g4g.setBackgroundColor(Color.RED);
							textViewratecutter.setBackgroundColor(Color.BLUE);
							textView2g.setBackgroundColor(Color.RED);
							textViewsms.setBackgroundColor(Color.RED);
							textViewromaing.setBackgroundColor(Color.RED);
							textViewcombo.setBackgroundColor(Color.RED);
							textViewfrc.setBackgroundColor(Color.RED);
							
							List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
							roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
							ListViewoffpp.setAdapter(roffadtpp);
							roffadtpp.notifyDataSetChanged();
							
							break;
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		textView2g.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					for (int i = 0; i < mainplanlist.size(); i++) {
						String category = mainplanlist.get(i).getCategory();
						if(category.equalsIgnoreCase("2G")) {
							textViewfulltt.setBackgroundColor(Color.RED);
							textViewtopup.setBackgroundColor(Color.RED);
							textView3g4g.setBackgroundColor(Color.RED);
							textViewratecutter.setBackgroundColor(Color.RED);
							textView2g.setBackgroundColor(Color.BLUE);
							textViewsms.setBackgroundColor(Color.RED);
							textViewromaing.setBackgroundColor(Color.RED);
							textViewcombo.setBackgroundColor(Color.RED);
							textViewfrc.setBackgroundColor(Color.RED);
							
							List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
							roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
							ListViewoffpp.setAdapter(roffadtpp);
							roffadtpp.notifyDataSetChanged();
							
							break;
						}
					}
					
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		textViewsms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					for (int i = 0; i < mainplanlist.size(); i++) {
						String category = mainplanlist.get(i).getCategory();
						if(category.equalsIgnoreCase("SMS")) {
							textViewfulltt.setBackgroundColor(Color.RED);
							textViewtopup.setBackgroundColor(Color.RED);
							textView3g4g.setBackgroundColor(Color.RED);
							textViewratecutter.setBackgroundColor(Color.RED);
							textView2g.setBackgroundColor(Color.RED);
							textViewsms.setBackgroundColor(Color.BLUE);
							textViewromaing.setBackgroundColor(Color.RED);
							textViewcombo.setBackgroundColor(Color.RED);
							textViewfrc.setBackgroundColor(Color.RED);
							
							List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
							roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
							ListViewoffpp.setAdapter(roffadtpp);
							roffadtpp.notifyDataSetChanged();
							
							break;
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		// This tab matches the category "Romaing" as spelled in the response keys that
		// methodBrowsePlan reads. Changing the spelling on one side only would keep the tab
		// hidden.
		textViewromaing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					for (int i = 0; i < mainplanlist.size(); i++) {
						String category = mainplanlist.get(i).getCategory();
						if(category.equalsIgnoreCase("Romaing")) {
							textViewfulltt.setBackgroundColor(Color.RED);
							textViewtopup.setBackgroundColor(Color.RED);
							textView3g4g.setBackgroundColor(Color.RED);
							textViewratecutter.setBackgroundColor(Color.RED);
							textView2g.setBackgroundColor(Color.RED);
							textViewsms.setBackgroundColor(Color.RED);
							textViewromaing.setBackgroundColor(Color.BLUE);
							textViewcombo.setBackgroundColor(Color.RED);
							textViewfrc.setBackgroundColor(Color.RED);
							
							List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
							roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
							ListViewoffpp.setAdapter(roffadtpp);
							roffadtpp.notifyDataSetChanged();
							
							break;
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		textViewcombo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					for (int i = 0; i < mainplanlist.size(); i++) {
						String category = mainplanlist.get(i).getCategory();
						if(category.equalsIgnoreCase("COMBO")) {
							textViewfulltt.setBackgroundColor(Color.RED);
							textViewtopup.setBackgroundColor(Color.RED);
							textView3g4g.setBackgroundColor(Color.RED);
							textViewratecutter.setBackgroundColor(Color.RED);
							textView2g.setBackgroundColor(Color.RED);
							textViewsms.setBackgroundColor(Color.RED);
							textViewromaing.setBackgroundColor(Color.RED);
							textViewcombo.setBackgroundColor(Color.BLUE);
							textViewfrc.setBackgroundColor(Color.RED);
							
							List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
							roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
							ListViewoffpp.setAdapter(roffadtpp);
							roffadtpp.notifyDataSetChanged();
							
							break;
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		textViewfrc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					for (int i = 0; i < mainplanlist.size(); i++) {
						String category = mainplanlist.get(i).getCategory();
						if(category.equalsIgnoreCase("FRC")) {
							textViewfulltt.setBackgroundColor(Color.RED);
							textViewtopup.setBackgroundColor(Color.RED);
							textView3g4g.setBackgroundColor(Color.RED);
							textViewratecutter.setBackgroundColor(Color.RED);
							textView2g.setBackgroundColor(Color.RED);
							textViewsms.setBackgroundColor(Color.RED);
							textViewromaing.setBackgroundColor(Color.RED);
							textViewcombo.setBackgroundColor(Color.RED);
							textViewfrc.setBackgroundColor(Color.BLUE);
							
							List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
							roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
							ListViewoffpp.setAdapter(roffadtpp);
							roffadtpp.notifyDataSetChanged();
							
							break;
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		});
		
		// This loads offers for the number in the field. It fetches the list again on every tap.
		mdi_roffer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				GetMplanRoffer();
			}
		});
	
		// This returns from the offer list to the form without clearing the loaded offers.
		linlay_backoperatorroffer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				linlaymobiletop.setVisibility(LinearLayout.VISIBLE);
				linlaymobilebottom.setVisibility(LinearLayout.GONE);
			}
		});
		
		// This returns from the plan browser to the form. mainplanlist keeps its data, so
		// reopening is what triggers a fresh load.
		linlay_backoperatorrofferpp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				linlaymobiletop.setVisibility(LinearLayout.VISIBLE);
				linlaymobilebottompp.setVisibility(LinearLayout.GONE);
			}
		});
		
        // Leaving by the header arrow resets the saved operator selection before going home:
        // position -1 and empty name, code and logo. commit writes synchronously, so the values
        // are stored before the next activity starts. The Back key and the success dialog do the
        // same.
        linlay_backoperator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ActivityMobileOperatorProceed.this);
				SharedPreferences.Editor preferencesEditor = sharedPref.edit();
				preferencesEditor.putInt(AppUtils.OPTRPOSITION_PREFERENCE, -1);
				preferencesEditor.putString(AppUtils.OPTRPOSITION_NAME_PREF, "");
				preferencesEditor.putString(AppUtils.OPTRPOSITION_CODE_PREF, "");
				preferencesEditor.putString(AppUtils.OPTRPOSITION_LOGO_PREF, "");
				preferencesEditor.commit();
				
				finish();
				Intent i = new Intent(ActivityMobileOperatorProceed.this, ActivityHome.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
			}
		});
		
	}
	
	/**
	 * This looks up the operator for a 10-digit number and selects the matching spinner entry.
	 * Selecting it triggers onItemSelected, which fills the operator fields. It reuses the shared
	 * progressDialog, so a second lookup started before the first finishes shows the same dialog,
	 * and the first response dismisses it.
	 */
	private void getOperator(final String mobno) {
		try {
			progressDialog.show();
			
			// The Handler field is set in the instance initializer, which runs while this Thread
			// object is built on the calling UI thread. The Handler is therefore bound to the main
			// looper, and handleMessage runs on the UI thread even though run() works on the new
			// thread. The same pattern appears in the other request methods.
			new Thread() {
				String res = "";
				String operatorname = "";
				@Override
				public void run() {
					// The value 2 is the only what value that handleMessage acts on. A failed
					// request still sends the message, with res set to "", so the progress dialog
					// is always dismissed.
					Message msg = Message.obtain();
					msg.what = 2;
					try {
						String operator_url = AppUtils.Operator_Api.replaceAll("<mobno>", URLEncoder.encode(mobno));
						res = CustomHttpClient.executeHttpGet(operator_url).toString();
						Bundle b = new Bundle();
						b.putString("text", res);
						msg.setData(b);
					} catch (Exception e) {
						res = "";
						Bundle b = new Bundle();
						b.putString("text", res);
						msg.setData(b);
						e.printStackTrace();
					}
					grpmessageHandler2.sendMessage(msg);
				}
				// handleMessage reads the thread's res field. run() sets it before sendMessage, so
				// the value is already there when the message is handled.
				private Handler grpmessageHandler2 = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 2) {
							progressDialog.dismiss();
							
							try {
								// An empty or non-JSON response, or one with no "Operator" key,
								// throws here. The exception is printed and the spinner keeps its
								// current selection.
								JSONObject jobjres = new JSONObject(res);
								operatorname = jobjres.getString("Operator");
								Log.e("getOperator", "operator..."+operatorname);
								
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// select the first operator whose name matches the looked-up one either way round
										for(int i = 0; i < AppUtils.operatorlistMOB.size(); i++) {
											// Matching lowercases both names and strips "reliance"
											// from list names. For example, a lookup returning
											// "Airtel" matches a list entry "Airtel Prepaid",
											// because "airtel prepaid" contains "airtel". An entry
											// with an empty name becomes "" and matches any lookup
											// result. The placeholder at index 0 is checked first,
											// as "select operator".
											String oname = AppUtils.operatorlistMOB.get(i).getCompany_name().toLowerCase().replace("reliance", "");
											Log.e("getOperator", "prepaid op.."+oname);
											if(operatorname.toLowerCase().contains(oname) || oname.contains(operatorname.toLowerCase())) {
												Log.e("getOperator", "prepaid op matched.."+oname+"   "+i);
												rechspinoperator.setSelection(i);
												break;
											}
										}
									}
								});
								
							} catch (Exception e) {e.printStackTrace();}
							
						}
					}
				};
			}.start();
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * This loads the offer list for the typed number and the selected operator, then shows it in
	 * the offer panel. It needs only a non-empty number, unlike the recharge button, which needs
	 * 10 characters. With no operator selected, the operator parameter is sent empty.
	 */
	private void GetMplanRoffer() {
		
		try {
			if(!AppUtils.isOnline(ActivityMobileOperatorProceed.this)) {
				return;
			}
		}  catch (Exception e) {}
		
		String mobno = input_prepaidnumber.getText().toString().trim();
		String opname = oppname1;
		String opcode = oppcode1;
		
		if(mobno.length() <= 0) {
			errorprepaidNumber.setVisibility(TextView.VISIBLE);
		} else {
			
			final String fnlurl = "https://topupapi.example/appapi1/getPlan?username=<usnm>&pwd=<pass>&number=<mob>&operator=<opcd>"
					.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
					.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
					.replaceAll("<mob>", URLEncoder.encode(mobno))
					.replaceAll("<opcd>", URLEncoder.encode(opcode));
			
			// The panel switches before the request is sent, so the progress dialog shows over the
			// offer panel.
			linlaymobiletop.setVisibility(LinearLayout.GONE);
			linlaymobilebottom.setVisibility(LinearLayout.VISIBLE);
			
			titleactivityoperatorroffer.setText(""+opname+" - "+mobno+" - "+"R-offer");
			
			// An empty adapter is bound first so offers from an earlier number do not show while
			// the new ones load.
			final List<ModelRoffer> mycommlist = new ArrayList<>();
			
			roffadt = new TansAdapteroffh(ActivityMobileOperatorProceed.this, mycommlist);
			ListViewoff.setAdapter(roffadt);
			roffadt.notifyDataSetChanged();
			
			try {
				// This local dialog hides the shared progressDialog field inside this method. Each
				// offer request has its own dialog, and its handler dismisses that one.
				final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
				LayoutInflater inflaterp = LayoutInflater.from(this);
				View titleView = inflaterp.inflate(R.layout.remove_border_pdialog, null);
				progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setContentView(titleView);
				WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
				wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
				progressDialog.getWindow().setAttributes(wmlp);
				progressDialog.setCancelable(false);
				progressDialog.show();
				
				new Thread() {
					String res = "";
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.what = 2;
						try {
							res = CustomHttpClient.executeHttpGet(fnlurl).toString();
							Bundle b = new Bundle();
							b.putString("text", res);
							msg.setData(b);
						} catch (Exception e) {
							res = "";
							Bundle b = new Bundle();
							b.putString("text", res);
							msg.setData(b);
							e.printStackTrace();
						}
						grpmessageHandler2.sendMessage(msg);
					}
					private Handler grpmessageHandler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 2) {
								// The list is cleared again on arrival, so it holds only this
								// response's rows.
								mycommlist.clear();
								progressDialog.dismiss();
								// Only a status of "1", ignoring case and spaces, is read. Records
								// must be a JSON array of objects with "rs" and "desc". Rows are
								// added one by one, so a bad row stops parsing but keeps the rows
								// read before it. That partial list is still shown below.
								if(res != null && !res.equals("")) {
									try {
										JSONObject jobjres = new JSONObject(res);
										String status = jobjres.getString("status").trim();
										
										if(status.trim().equalsIgnoreCase("1")) {
											String records = jobjres.getString("records");
											JSONArray jarrgd = new JSONArray(records);
											for(int i = 0; i < jarrgd.length(); i++) {
												JSONObject jobjgd = jarrgd.getJSONObject(i);
												
												String rs1 = jobjgd.getString("rs").trim();
												String desc = jobjgd.getString("desc").trim();
												
												ModelRoffer dm = new ModelRoffer();
												dm.setRs(rs1);
												dm.setDesc(desc);
												
												mycommlist.add(dm);
											}
										}
									} catch (Exception e) {}
								}
								// An empty result, whether from an empty response, a failed parse,
								// another status or zero records, sends the user back to the form
								// with a no-records dialog.
								if(mycommlist.size() > 0) {
									roffadt = new TansAdapteroffh(ActivityMobileOperatorProceed.this, mycommlist);
									ListViewoff.setAdapter(roffadt);
									roffadt.notifyDataSetChanged();
								} else {
									linlaymobiletop.setVisibility(LinearLayout.VISIBLE);
									linlaymobilebottom.setVisibility(LinearLayout.GONE);
									AppUtils.getInfoDialog1(ActivityMobileOperatorProceed.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
								}
							}
						}
					};
				}.start();
			} catch (Exception e) {
				// This runs if building the dialog or starting the thread throws. It restores the
				// form and shows the exception message in the info dialog.
				linlaymobiletop.setVisibility(LinearLayout.VISIBLE);
				linlaymobilebottom.setVisibility(LinearLayout.GONE);
				
				AppUtils.getInfoDialog1(ActivityMobileOperatorProceed.this, getString(R.string.err_msg_sorry), e.getMessage());
			}
			
		}
	}
	
	/**
	 * This shows the recharge summary for the user to confirm. The logo comes from opplogo1 as it
	 * stands when the dialog opens. The dialog is not cancelable, so only its two buttons close
	 * it.
	 */
	private void createConfirmDialog(final String fnlmsg1, final String mobno, final String amnt, final String fnlurl) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rechargeconfirmdialog);
		
		try {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception e) {}
		
		dialog.setCancelable(false);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

		ImageView iconopconf  = (ImageView) dialog.findViewById(R.id.iconopconf);
		TextView title1  = (TextView) dialog.findViewById(R.id.title1);
		TextView title2  = (TextView) dialog.findViewById(R.id.title2);
		TextView title3  = (TextView) dialog.findViewById(R.id.title3);
		
		// If loading the logo throws, the no-operator icon is used instead and the dialog still
		// opens.
		try {
			PicassoImageLoadingService piltt = new PicassoImageLoadingService(ActivityMobileOperatorProceed.this);
			piltt.loadImage(opplogo1, iconopconf);
		} catch (Exception e) {
			e.printStackTrace();
			iconopconf.setImageResource(R.drawable.noop);
		}
		
		title1.setText(""+fnlmsg1);
		title2.setText(""+mobno);
		// The amount line joins the currency label string and the trimmed amount with a space.
		title3.setText(getString(R.string.balanceruppes) + " " + amnt);
		
		Button negativeBtn = (Button) dialog.findViewById(R.id.btncancel);
		Button positiveBtn = (Button) dialog.findViewById(R.id.btncontinue);
		
		// Continue closes the dialog before sending, so the recharge progress dialog shows alone.
		// The URL was fixed when the dialog was built, so edits made to the form after opening do
		// not change it.
		positiveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				methodCallRecharge(fnlurl);
			}
		});
		
		negativeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * This sends the recharge request and reports the outcome. A non-empty response is parsed for
	 * "status" and "message". An empty response, or one missing either key, shows the "recharge
	 * not done" dialog, and the inputs are kept.
	 */
	private void methodCallRecharge(final String fnlurl) {
		try {
			final Dialog progressDialog = new Dialog(this, R.style.TransparentProgressDialogWithPngImage);
			LayoutInflater inflaterp = LayoutInflater.from(this);
			View titleView = inflaterp.inflate(R.layout.remove_border_pdialog, null);
			progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(titleView);
			WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
			wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
			progressDialog.getWindow().setAttributes(wmlp);
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			new Thread() {
				String res = "";
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2;
					try {
						res = CustomHttpClient.executeHttpGet(fnlurl).toString();
						Bundle b = new Bundle();
						b.putString("text", res);
						msg.setData(b);
					} catch (Exception e) {
						res = "";
						Bundle b = new Bundle();
						b.putString("text", res);
						msg.setData(b);
						e.printStackTrace();
					}
					grpmessageHandler2.sendMessage(msg);
				}
				private Handler grpmessageHandler2 = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 2) {
							progressDialog.dismiss();
							
							if(res != null && !res.equals("")) {
								try {
									JSONObject jobjres = new JSONObject(res);
									String status  = jobjres.getString("status");
									String message = jobjres.getString("message");
									
									// The inputs are cleared only after both keys have been read.
									// Whatever the status value, a complete response empties the
									// number and amount fields.
									clearAllinput();

									// The title is the status followed by " !!". For example,
									// "Success" gives "Success !!", which getInfoDialogsucc treats
									// as a success and uses to leave the screen. "Failure" keeps
									// the user on the form.
									getInfoDialogsucc(status+" !!", message);

								} catch (Exception e) {
									e.printStackTrace();
									AppUtils.getInfoDialog1(ActivityMobileOperatorProceed.this, getString(R.string.err_msg_sorry), getString(R.string.rechnotdone));
								}
							} else {
								AppUtils.getInfoDialog1(ActivityMobileOperatorProceed.this, getString(R.string.err_msg_sorry), getString(R.string.rechnotdone));
							}
							
						}
					}
				};
			}.start();
		} catch (Exception e) {
			AppUtils.getInfoDialog1(ActivityMobileOperatorProceed.this, getString(R.string.err_msg_sorry), e.getMessage());
		}
	}
	
	/**
	 * Setting the number to "" fires the number watcher, which shows the number error because the
	 * length is not 10.
	 */
	private void clearAllinput() {
		input_prepaidnumber.setText("");
		input_amount.setText("");
	}
	
	/**
	 * This loads the plans for one circle and the selected operator, then shows them as category
	 * tabs. citypos must be a valid index into cityarray (0 to 22), because it is read before any
	 * try block.
	 */
	private void methodBrowsePlan(final int citypos) {
		String city = cityarray[citypos].trim();
		String opname = oppname1;
		String opcode = oppcode1;
		
		final String fnlurl = "https://topupapi.example/appapi1/getPlan?username=<usnm>&pwd=<pass>&circle=<cir>&operator=<opcd>"
				.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
				.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
				.replaceAll("<cir>", URLEncoder.encode(city))
				.replaceAll("<opcd>", URLEncoder.encode(opcode));
		
		linlaymobiletop.setVisibility(LinearLayout.GONE);
		linlaymobilebottompp.setVisibility(LinearLayout.VISIBLE);
		
		titleactivityoperatorrofferpp.setText(""+opname+" - "+"Plan");
		// The city spinner is moved to the requested circle, so the fixed index from the
		// browse-plan button shows up as the visible choice.
		rechspincity.setSelection(citypos);
		
		// Emptying the category list before the request means tab taps during the load find
		// nothing and do nothing.
		mainplanlist.clear();
		final List<ModelPlanSub> mycommlist = new ArrayList<>();
		
		roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, mycommlist);
		ListViewoffpp.setAdapter(roffadtpp);
		roffadtpp.notifyDataSetChanged();
		
		try {
			final Dialog progressDialog = new Dialog(this,R.style.TransparentProgressDialogWithPngImage);
			LayoutInflater inflaterp = LayoutInflater.from(this);
			View titleView = inflaterp.inflate(R.layout.remove_border_pdialog, null);
			progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(titleView);
			WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
			wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
			progressDialog.getWindow().setAttributes(wmlp);
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			new Thread() {
				String res = "";
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2;
					try {
						res = CustomHttpClient.executeHttpGet(fnlurl).toString();
						Bundle b = new Bundle();
						b.putString("text", res);
						msg.setData(b);
					} catch (Exception e) {
						res = "";
						Bundle b = new Bundle();
						b.putString("text", res);
						msg.setData(b);
						e.printStackTrace();
					}
					grpmessageHandler2.sendMessage(msg);
				}
				private Handler grpmessageHandler2 = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == 2) {
							// The list is cleared again on arrival, so it holds only this
							// response's categories.
							mainplanlist.clear();
							progressDialog.dismiss();
							
							if(res != null && !res.equals("")) {
								try {
									JSONObject jobjres = new JSONObject(res);
									String status = jobjres.getString("status").trim();
									
									if(status.trim().equalsIgnoreCase("1")) {
										
										// The records value is wrapped in brackets so it can be
										// read as an array. For example, a single object "{...}"
										// becomes "[{...}]", which has one element. Each element
										// holds category keys whose values are arrays of plans.
										String records = "["+jobjres.getString("records")+"]";
										JSONArray jarrgdm = new JSONArray(records);
										
										for(int i = 0; i < jarrgdm.length(); i++) {
											JSONObject jobjgdm = jarrgdm.getJSONObject(i);
											
											// each category is parsed on its own so a missing one does not drop the rest
											List<ModelPlanSub> mplansublist = new ArrayList<>();
											// The category is added only after all of its plans
											// have parsed. A plan missing "rs", "desc", "validity"
											// or "last_update" throws inside the loop and drops
											// the whole category, while the other categories are
											// still read.
											try {
												String FULLTT = jobjgdm.getString("FULLTT");
												ModelPlanMain modplanm = new ModelPlanMain();
												modplanm.setCategory("FULLTT");
												
												JSONArray jarrgdsf = new JSONArray(FULLTT);
												for(int j = 0; j < jarrgdsf.length(); j++) {
													JSONObject jobjgdsf = jarrgdsf.getJSONObject(j);
													
													String rs1 = jobjgdsf.getString("rs").trim();
													String desc = jobjgdsf.getString("desc").trim();
													String validity = jobjgdsf.getString("validity").trim();
													String last_update = jobjgdsf.getString("last_update").trim();
													
													ModelPlanSub plansub = new ModelPlanSub();
													plansub.setRs(rs1);
													plansub.setDesc(desc);
													plansub.setValidity(validity);
													plansub.setLast_update(last_update);
													
													mplansublist.add(plansub);
												}
												
												// Each category has its own plan list, so a tab
												// shows only its own plans.
												modplanm.setPlandetails(mplansublist);
												
												mainplanlist.add(modplanm);
												
											} catch (Exception e) {e.printStackTrace();}
											
											List<ModelPlanSub> mplansublist1 = new ArrayList<>();
											try {
												String TOPUP = jobjgdm.getString("TOPUP");
												ModelPlanMain modplanm = new ModelPlanMain();
												modplanm.setCategory("TOPUP");
												
												JSONArray jarrgdsf = new JSONArray(TOPUP);
												for(int j = 0; j < jarrgdsf.length(); j++) {
													JSONObject jobjgdsf = jarrgdsf.getJSONObject(j);
													
													String rs1 = jobjgdsf.getString("rs").trim();
													String desc = jobjgdsf.getString("desc").trim();
													String validity = jobjgdsf.getString("validity").trim();
													String last_update = jobjgdsf.getString("last_update").trim();
													
													ModelPlanSub plansub = new ModelPlanSub();
													plansub.setRs(rs1);
													plansub.setDesc(desc);
													plansub.setValidity(validity);
													plansub.setLast_update(last_update);
													
													mplansublist1.add(plansub);
												}
												
												modplanm.setPlandetails(mplansublist1);
												
												mainplanlist.add(modplanm);
												
											} catch (Exception e) {e.printStackTrace();}
											
											List<ModelPlanSub> mplansublist2 = new ArrayList<>();
											try {
												String FOURGFIG = jobjgdm.getString("3G/4G");
												ModelPlanMain modplanm = new ModelPlanMain();
												modplanm.setCategory("3G/4G");
												
												JSONArray jarrgdsf = new JSONArray(FOURGFIG);
												for(int j = 0; j < jarrgdsf.length(); j++) {
													JSONObject jobjgdsf = jarrgdsf.getJSONObject(j);
													
													String rs1 = jobjgdsf.getString("rs").trim();
													String desc = jobjgdsf.getString("desc").trim();
													String validity = jobjgdsf.getString("validity").trim();
													String last_update = jobjgdsf.getString("last_update").trim();
													
													ModelPlanSub plansub = new ModelPlanSub();
													plansub.setRs(rs1);
													plansub.setDesc(desc);
													plansub.setValidity(validity);
													plansub.setLast_update(last_update);
													
													mplansublist2.add(plansub);
												}
												
												modplanm.setPlandetails(mplansublist2);
												
												mainplanlist.add(modplanm);
												
											} catch (Exception e) {e.printStackTrace();}
											
											List<ModelPlanSub> mplansublist3 = new ArrayList<>();
											try {
												String RATECUTTER = jobjgdm.getString("RATE CUTTER");
												ModelPlanMain modplanm = new ModelPlanMain();
												modplanm.setCategory("RATE CUTTER");
												
												JSONArray jarrgdsf = new JSONArray(RATECUTTER);
												for(int j = 0; j < jarrgdsf.length(); j++) {
													JSONObject jobjgdsf = jarrgdsf.getJSONObject(j);
													
													String rs1 = jobjgdsf.getString("rs").trim();
													String desc = jobjgdsf.getString("desc").trim();
													String validity = jobjgdsf.getString("validity").trim();
													String last_update = jobjgdsf.getString("last_update").trim();
													
													ModelPlanSub plansub = new ModelPlanSub();
													plansub.setRs(rs1);
													plansub.setDesc(desc);
													plansub.setValidity(validity);
													plansub.setLast_update(last_update);
													
													mplansublist3.add(plansub);
												}
												
												modplanm.setPlandetails(mplansublist3);
												
												mainplanlist.add(modplanm);

											} catch (Exception e) {e.printStackTrace();}
											
											List<ModelPlanSub> mplansublist4 = new ArrayList<>();
											try {
												String TWO_G = jobjgdm.getString("2G");
												ModelPlanMain modplanm = new ModelPlanMain();
												modplanm.setCategory("2G");
												
												JSONArray jarrgdsf = new JSONArray(TWO_G);
												for(int j = 0; j < jarrgdsf.length(); j++) {
													JSONObject jobjgdsf = jarrgdsf.getJSONObject(j);
													
													String rs1 = jobjgdsf.getString("rs").trim();
													String desc = jobjgdsf.getString("desc").trim();
													String validity = jobjgdsf.getString("validity").trim();
													String last_update = jobjgdsf.getString("last_update").trim();
													
													ModelPlanSub plansub = new ModelPlanSub();
													plansub.setRs(rs1);
													plansub.setDesc(desc);
													plansub.setValidity(validity);
													plansub.setLast_update(last_update);
													
													mplansublist4.add(plansub);
												}
												
												modplanm.setPlandetails(mplansublist4);
												
												mainplanlist.add(modplanm);

											} catch (Exception e) {e.printStackTrace();}
											
											List<ModelPlanSub> mplansublist5 = new ArrayList<>();
											try {
												String SMS = jobjgdm.getString("SMS");
												ModelPlanMain modplanm = new ModelPlanMain();
												modplanm.setCategory("SMS");
												
												JSONArray jarrgdsf = new JSONArray(SMS);
												for(int j = 0; j < jarrgdsf.length(); j++) {
													JSONObject jobjgdsf = jarrgdsf.getJSONObject(j);
													
													String rs1 = jobjgdsf.getString("rs").trim();
													String desc = jobjgdsf.getString("desc").trim();
													String validity = jobjgdsf.getString("validity").trim();
													String last_update = jobjgdsf.getString("last_update").trim();
													
													ModelPlanSub plansub = new ModelPlanSub();
													plansub.setRs(rs1);
													plansub.setDesc(desc);
													plansub.setValidity(validity);
													plansub.setLast_update(last_update);
													
													mplansublist5.add(plansub);
												}
												
												modplanm.setPlandetails(mplansublist5);
												
												mainplanlist.add(modplanm);

											} catch (Exception e) {e.printStackTrace();}
											
											List<ModelPlanSub> mplansublist6 = new ArrayList<>();
											try {
												String Romaing = jobjgdm.getString("Romaing");
												ModelPlanMain modplanm = new ModelPlanMain();
												modplanm.setCategory("Romaing");
												
												JSONArray jarrgdsf = new JSONArray(Romaing);
												for(int j = 0; j < jarrgdsf.length(); j++) {
													JSONObject jobjgdsf = jarrgdsf.getJSONObject(j);
													
													String rs1 = jobjgdsf.getString("rs").trim();
													String desc = jobjgdsf.getString("desc").trim();
													String validity = jobjgdsf.getString("validity").trim();
													String last_update = jobjgdsf.getString("last_update").trim();
													
													ModelPlanSub plansub = new ModelPlanSub();
													plansub.setRs(rs1);
													plansub.setDesc(desc);
													plansub.setValidity(validity);
													plansub.setLast_update(last_update);
													
													mplansublist6.add(plansub);
												}
												
												modplanm.setPlandetails(mplansublist6);
												
												mainplanlist.add(modplanm);

											} catch (Exception e) {e.printStackTrace();}
											
											List<ModelPlanSub> mplansublist7 = new ArrayList<>();
											try {
												String COMBO = jobjgdm.getString("COMBO");
												ModelPlanMain modplanm = new ModelPlanMain();
												modplanm.setCategory("COMBO");
												
												JSONArray jarrgdsf = new JSONArray(COMBO);
												for(int j = 0; j < jarrgdsf.length(); j++) {
													JSONObject jobjgdsf = jarrgdsf.getJSONObject(j);
													
													String rs1 = jobjgdsf.getString("rs").trim();
													String desc = jobjgdsf.getString("desc").trim();
													String validity = jobjgdsf.getString("validity").trim();
													String last_update = jobjgdsf.getString("last_update").trim();
													
													ModelPlanSub plansub = new ModelPlanSub();
													plansub.setRs(rs1);
													plansub.setDesc(desc);
													plansub.setValidity(validity);
													plansub.setLast_update(last_update);
													
													mplansublist7.add(plansub);
												}
												
												modplanm.setPlandetails(mplansublist7);
												
												mainplanlist.add(modplanm);

											} catch (Exception e) {e.printStackTrace();}
											
											List<ModelPlanSub> mplansublist8 = new ArrayList<>();
											try {
												String FRC = jobjgdm.getString("FRC");
												ModelPlanMain modplanm = new ModelPlanMain();
												modplanm.setCategory("FRC");
												
												JSONArray jarrgdsf = new JSONArray(FRC);
												for(int j = 0; j < jarrgdsf.length(); j++) {
													JSONObject jobjgdsf = jarrgdsf.getJSONObject(j);
													
													String rs1 = jobjgdsf.getString("rs").trim();
													String desc = jobjgdsf.getString("desc").trim();
													String validity = jobjgdsf.getString("validity").trim();
													String last_update = jobjgdsf.getString("last_update").trim();
													
													ModelPlanSub plansub = new ModelPlanSub();
													plansub.setRs(rs1);
													plansub.setDesc(desc);
													plansub.setValidity(validity);
													plansub.setLast_update(last_update);
													
													mplansublist8.add(plansub);
												}
												
												modplanm.setPlandetails(mplansublist8);
												
												mainplanlist.add(modplanm);

											} catch (Exception e) {e.printStackTrace();}
											
										}
										
									}
								} catch (Exception e) {}
							}
							
							// At least one category means the browser stays open. Otherwise the
							// user goes back to the form with a no-records dialog.
							if(mainplanlist.size() > 0) {
								rechspincity.setSelection(citypos);
								
								// These flags record which categories came back. Only the eight
								// non-FULLTT tabs are shown or hidden from them; the FULLTT tab's
								// visibility is never changed here.
								boolean istopup = false;
								boolean is3g4g = false;
								boolean isratecutter = false;
								boolean is2g = false;
								boolean issms = false;
								boolean isromaing = false;
								boolean iscombo = false;
								boolean isfrc = false;
								try {
									for (int i = 0; i < mainplanlist.size(); i++) {
										String category = mainplanlist.get(i).getCategory();
										if(category.equalsIgnoreCase("TOPUP")) {
											istopup = true;
										} else if(category.equalsIgnoreCase("3G/4G")) {
											is3g4g = true;
										} else if(category.equalsIgnoreCase("RATE CUTTER")) {
											isratecutter = true;
										} else if(category.equalsIgnoreCase("2G")) {
											is2g = true;
										} else if(category.equalsIgnoreCase("SMS")) {
											issms = true;
										} else if(category.equalsIgnoreCase("Romaing")) {
											isromaing = true;
										} else if(category.equalsIgnoreCase("COMBO")) {
											iscombo = true;
										} else if(category.equalsIgnoreCase("FRC")) {
											isfrc = true;
										}
									}
									// A tab stays hidden when its category is absent, for example
									// when a category's key was missing or one of its plans failed
									// to parse.
									textViewtopup.setVisibility(istopup ? TextView.VISIBLE : TextView.GONE);
									textView3g4g.setVisibility(is3g4g ? TextView.VISIBLE : TextView.GONE);
									textViewratecutter.setVisibility(isratecutter ? TextView.VISIBLE : TextView.GONE);
									textView2g.setVisibility(is2g ? TextView.VISIBLE : TextView.GONE);
									textViewsms.setVisibility(issms ? TextView.VISIBLE : TextView.GONE);
									textViewromaing.setVisibility(isromaing ? TextView.VISIBLE : TextView.GONE);
									textViewcombo.setVisibility(iscombo ? TextView.VISIBLE : TextView.GONE);
									textViewfrc.setVisibility(isfrc ? TextView.VISIBLE : TextView.GONE);
									
									// The FULLTT category opens by default. If it is absent, the
									// list keeps the empty adapter bound before the request until
									// the user taps a tab.
									for (int i = 0; i < mainplanlist.size(); i++) {
										String category = mainplanlist.get(i).getCategory();
										if(category.equalsIgnoreCase("FULLTT")) {
											textViewfulltt.setBackgroundColor(Color.BLUE);
											textViewtopup.setBackgroundColor(Color.RED);
											textView3g4g.setBackgroundColor(Color.RED);
											textViewratecutter.setBackgroundColor(Color.RED);
											textView2g.setBackgroundColor(Color.RED);
											textViewsms.setBackgroundColor(Color.RED);
											textViewromaing.setBackgroundColor(Color.RED);
											textViewcombo.setBackgroundColor(Color.RED);
											textViewfrc.setBackgroundColor(Color.RED);
											
											List<ModelPlanSub> plandetails = mainplanlist.get(i).getPlandetails();
											roffadtpp = new TansAdapteroffhpp(ActivityMobileOperatorProceed.this, plandetails);
											ListViewoffpp.setAdapter(roffadtpp);
											roffadtpp.notifyDataSetChanged();
											
											break;
										}
									}
								} catch (Exception e) {e.printStackTrace();}
								
							} else {
								// The form is restored and the user is told no records came back.
								linlaymobiletop.setVisibility(LinearLayout.VISIBLE);
								linlaymobilebottompp.setVisibility(LinearLayout.GONE);
								AppUtils.getInfoDialog1(ActivityMobileOperatorProceed.this, getString(R.string.err_msg_sorry), getString(R.string.record_note));
							}
							
						}
					}
				};
			}.start();
		} catch (Exception e) {
			// This runs if building the dialog or starting the thread throws. It restores the form
			// and shows the exception message in the info dialog.
			linlaymobiletop.setVisibility(LinearLayout.VISIBLE);
			linlaymobilebottompp.setVisibility(LinearLayout.GONE);
			
			AppUtils.getInfoDialog1(ActivityMobileOperatorProceed.this, getString(R.string.err_msg_sorry), e.getMessage());
		}
	}
	
	/**
	 * This shows the recharge outcome dialog. Both buttons dismiss it, and for a title containing
	 * "succe" in any letter case, both also reset the saved operator selection and go home. Any
	 * other title only closes the dialog.
	 */
	private void getInfoDialogsucc(final String title, final String message) {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fancyalertdialog);
		
		try {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception e) {}
		
		dialog.setCancelable(false);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

		TextView exit_title  = (TextView) dialog.findViewById(R.id.title);
		TextView txt_tip     = (TextView) dialog.findViewById(R.id.message);
		
		exit_title.setText(""+title);
		txt_tip.setText(""+message);

		Button negativeBtn = (Button) dialog.findViewById(R.id.negativeBtn);
		Button positiveBtn = (Button) dialog.findViewById(R.id.positiveBtn);
		
		positiveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				
				// Matching "succe" without case catches titles such as "Success !!" or "SUCCESSFUL
				// !!".
				if(title.toLowerCase().contains("succe")) {
					SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ActivityMobileOperatorProceed.this);
					SharedPreferences.Editor preferencesEditor = sharedPref.edit();
					preferencesEditor.putInt(AppUtils.OPTRPOSITION_PREFERENCE, -1);
					preferencesEditor.putString(AppUtils.OPTRPOSITION_NAME_PREF, "");
					preferencesEditor.putString(AppUtils.OPTRPOSITION_CODE_PREF, "");
					preferencesEditor.putString(AppUtils.OPTRPOSITION_LOGO_PREF, "");
					preferencesEditor.commit();
					
					finish();
					Intent i = new Intent(ActivityMobileOperatorProceed.this, ActivityHome.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
				}
				
			}
		});
		
		// The negative button acts exactly like the positive one, so a success leaves the screen
		// whichever button is tapped.
		negativeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				if(title.toLowerCase().contains("succe")) {
					SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ActivityMobileOperatorProceed.this);
					SharedPreferences.Editor preferencesEditor = sharedPref.edit();
					preferencesEditor.putInt(AppUtils.OPTRPOSITION_PREFERENCE, -1);
					preferencesEditor.putString(AppUtils.OPTRPOSITION_NAME_PREF, "");
					preferencesEditor.putString(AppUtils.OPTRPOSITION_CODE_PREF, "");
					preferencesEditor.putString(AppUtils.OPTRPOSITION_LOGO_PREF, "");
					preferencesEditor.commit();
					
					finish();
					Intent i = new Intent(ActivityMobileOperatorProceed.this, ActivityHome.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
				}
				
			}
		});
		
		dialog.show();
	}
	
	
	/**
	 * This handles the contact picked through imgphbook, request code 5. It fills the number field
	 * only with at least 10 digits left after normalising. Filling the field fires the number
	 * watcher, which starts getOperator when the result is exactly 10 digits.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (reqCode == 5 && resultCode == Activity.RESULT_OK) {
			try {
				Uri contactData = data.getData();
				// Only the phone number column is asked for, so column 0 below is that number.
				// Only the first row is used.
				Cursor c = getContentResolver().query(contactData, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
				if (c != null && c.moveToNext()) {
					
					// Removing every non-digit turns "+91 12345 67890" into "911234567890".
					String phno = c.getString(0).trim().replaceAll("[\\D]", "").trim();
					if(phno.length() >= 10) {
						// drop a leading 0, and a leading 91 country code from a number longer than 10 digits
						if(phno.startsWith("0")) {
							// Continuing the example, "911234567890" does not start with 0. It has
							// 12 digits and starts with 91, so it becomes "1234567890". A 10-digit
							// number that starts with 91 is kept whole. "01234567890" loses its 0
							// and becomes "1234567890".
							phno = phno.substring(1, phno.length()).trim();
						}
						if(phno.startsWith("91") && phno.length() > 10) {
							phno = phno.substring(2, phno.length()).trim();
						}
						// The length is checked again because removing a prefix can leave fewer
						// than 10 digits.
						if(phno.length() >= 10) {
							input_prepaidnumber.setText(""+phno);
						}
					}
				}
				// The cursor is closed on both the found and not-found paths. An exception thrown
				// before this point skips the close.
				if (c != null) {
					c.close();
				}
			} catch (Exception e) {e.printStackTrace();}
		}
	}
	
	
	@Override
	public void onBackPressed() {
		
		// Back first closes whichever list panel is open and returns to the form. Only Back
		// pressed on the form resets the saved operator and goes home.
		if(linlaymobilebottom.getVisibility() == LinearLayout.VISIBLE || linlaymobilebottompp.getVisibility() == LinearLayout.VISIBLE) {
			linlaymobiletop.setVisibility(LinearLayout.VISIBLE);
			linlaymobilebottom.setVisibility(LinearLayout.GONE);
			linlaymobilebottompp.setVisibility(LinearLayout.GONE);
			
		} else {
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ActivityMobileOperatorProceed.this);
			SharedPreferences.Editor preferencesEditor = sharedPref.edit();
			preferencesEditor.putInt(AppUtils.OPTRPOSITION_PREFERENCE, -1);
			preferencesEditor.putString(AppUtils.OPTRPOSITION_NAME_PREF, "");
			preferencesEditor.putString(AppUtils.OPTRPOSITION_CODE_PREF, "");
			preferencesEditor.putString(AppUtils.OPTRPOSITION_LOGO_PREF, "");
			preferencesEditor.commit();
			
			finish();
			startActivity(new Intent(ActivityMobileOperatorProceed.this, ActivityHome.class));
			overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
		}
		
	}
	
	/**
	 * This spinner adapter shows each operator's company name. Drop-down rows are inflated fresh
	 * from the same layout on every call, without reusing convertView.
	 */
	public class OperatorAdapter extends ArrayAdapter<ModelOperator> {
		private Context activity;
		private List<ModelOperator> data;
		LayoutInflater inflater;

		public OperatorAdapter(Context context, int textViewResourceId,
				List<ModelOperator> objects) {
			super(context, textViewResourceId, objects);
			this.activity = context;
			this.data = objects;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ArrayAdapter's view for R.layout.spinner is cast to TextView, so that layout's root
			// must be a TextView. Its text is replaced with the company name rather than the
			// model's toString.
			TextView label = (TextView)super.getView(position, convertView, parent);
			label.setText(""+data.get(position).getCompany_name());
			return label;
		}

		/**
		 * The row is looked up through spinnerTarget, which also works when the root view itself
		 * has that id.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			View row = inflater.inflate(R.layout.spinner, parent, false);
			String desc = data.get(position).getCompany_name();
			TextView label = (TextView) row.findViewById(R.id.spinnerTarget);
			label.setText(desc);
			
			return row;
		}
	}
	
	/**
	 * This fetches the operator catalogue into the shared list and binds it to the spinner. It
	 * shows the shared progressDialog while loading, and the dialog is dismissed in onPostExecute
	 * whether the request worked or not.
	 */
	private class operatorLoad extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
		protected String doInBackground(Void... urls) {
			String response = "";
			
			try {
				String operator_url = "http://topupapi.example/appapi1/Getcompany?serivce=Mobile";
				System.out.println("operator_url : "+operator_url);
				// Any failure, including a network error, gives "". onPostExecute then leaves only
				// the placeholder in the list.
				response = CustomHttpClient.executeHttpGet(operator_url);
				System.out.println("resp : "+response);
			} catch(Exception exception) {response = "";}
			
			return response;
		}
		
		protected void onPostExecute(String response2) {
			super.onPostExecute(response2);
			System.out.println("response : "+response2);
			
			progressDialog.dismiss();
			// The shared list is rebuilt from scratch. The "Select Operator" placeholder always
			// goes in at index 0, which the position checks in onItemSelected and the recharge
			// button depend on.
			AppUtils.operatorlistMOB.clear();
			
			ModelOperator mdo = new ModelOperator();
			mdo.setCompany_name("Select Operator");
			mdo.setMcode("");
			mdo.setImageurl("");
			mdo.setField1("");
			mdo.setField2("");
			mdo.setField3("");
			mdo.setField4("");
			
			AppUtils.operatorlistMOB.add(mdo);
			
			if(response2 != null && !response2.equals("")) {
				try {
					// The response must be a JSON array. If it is not, only the placeholder stays.
					// If an element is not an object, the loop stops there and keeps the entries
					// added before it.
					JSONArray jarr = new JSONArray(response2);

					for(int i = 0; i < jarr.length(); i++) {
						JSONObject jobjdata = jarr.getJSONObject(i);
						
						ModelOperator md = new ModelOperator();
						
						// Each field is read on its own, so a missing key gives "" for that field
						// only and the operator is still added.
						try {
							md.setCompany_name(jobjdata.getString("company_name").trim());
						} catch (Exception e) {e.printStackTrace(); md.setCompany_name("");}
						
						try {
							md.setMcode(jobjdata.getString("mcode").trim());
						} catch (Exception e) {e.printStackTrace(); md.setMcode("");}
						
						try {
							// The relative image path is appended to the service's base address. A
							// missing path gives "" and not the bare base address.
							md.setImageurl("http://topupapi.example" + jobjdata.getString("imageurl").trim());
						} catch (Exception e) {e.printStackTrace(); md.setImageurl("");}
						
						try {
							md.setField1(jobjdata.getString("field1").trim());
						} catch (Exception e) {e.printStackTrace(); md.setField1("");}
						
						try {
							md.setField2(jobjdata.getString("field2").trim());
						} catch (Exception e) {e.printStackTrace(); md.setField2("");}
						
						try {
							md.setField3(jobjdata.getString("field3").trim());
						} catch (Exception e) {e.printStackTrace(); md.setField3("");}
						
						try {
							md.setField4(jobjdata.getString("field4").trim());
						} catch (Exception e) {e.printStackTrace(); md.setField4("");}
						
						AppUtils.operatorlistMOB.add(md);
					}

				} catch(Exception exception) {exception.printStackTrace();}
			}
			
			// The spinner is rebound to the shared list, and selecting position 0 resets the
			// operator fields through onItemSelected.
			OperatorAdapter dataAdapter5 = new OperatorAdapter(ActivityMobileOperatorProceed.this, R.layout.spinner, AppUtils.operatorlistMOB);
			rechspinoperator.setAdapter(dataAdapter5);
			dataAdapter5.notifyDataSetChanged();
			try {rechspinoperator.setSelection(0);} catch (Exception e) {e.printStackTrace();}
			
		}
	}
	
	/**
	 * This adapter shows the circle names from cityarray. The collapsed view is restyled, and
	 * drop-down rows are inflated fresh.
	 */
	public class CustomAdapter extends ArrayAdapter<String> {
		private Context activity;
		private String[] data;
		LayoutInflater inflater;

		public CustomAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
			activity = context;
			data = objects;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView label = (TextView) super.getView(position, convertView, parent);
			
			// The collapsed label is capped at 110 pixels wide, gets 5 pixels of vertical padding
			// and black text, and shows the name at its position.
			label.setMaxWidth(110);
			label.setPadding(0, 5, 0, 5);
			label.setTextColor(Color.parseColor("#000000")); 
			label.setText(""+data[position]);
			return label;
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {
			View row = inflater.inflate(R.layout.spinner, parent, false);
			String desc = data[position];
			TextView label = (TextView) row.findViewById(R.id.spinnerTarget);
			label.setText(desc);

			return row;
		}
	}
	
	/**
	 * This list adapter shows offers, one row per ModelRoffer, with the amount and description.
	 */
	public class TansAdapteroffh extends BaseAdapter {
		private Context context;
		private List<ModelRoffer> detaillist2;
		private LayoutInflater inflater;
		
		public TansAdapteroffh(Context homeScreenActivity, List<ModelRoffer> detaillist) {
			this.context = homeScreenActivity;
			this.detaillist2 = detaillist;
			this.inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return (detaillist2.size());
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself and not the ModelRoffer, so callers must read
			// rows from the list they passed in.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView textrs, textdesc;
		}

		/**
		 * Rows are recycled through the ViewHolder tag. The click listener is set again on each
		 * bind so a reused row always acts on its current item.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.rofferrow, parent, false);
				holder = new ViewHolder();
				
				holder.textrs = (TextView) convertView.findViewById(R.id.textrs);
				holder.textdesc = (TextView) convertView.findViewById(R.id.textdesc);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final ModelRoffer mlt = detaillist2.get(position);
			holder.textrs.setText("" + mlt.getRs());
			holder.textdesc.setText("" + mlt.getDesc());
			
			// Tapping the amount copies it into input_amount and returns to the form. This also
			// works when the amount field is not focusable for "offer" operators.
			holder.textrs.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String amnt = mlt.getRs().trim();
					
					try {linlaymobiletop.setVisibility(LinearLayout.VISIBLE);linlaymobilebottom.setVisibility(LinearLayout.GONE);} catch (Exception e) {}
					try {input_amount.setText(""+amnt);} catch (Exception e) {}
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * This list adapter shows the plans of one category. Each row shows the amount, the
	 * description, and the validity and last update with fixed label prefixes.
	 */
	public class TansAdapteroffhpp extends BaseAdapter {
		private Context context;
		private List<ModelPlanSub> detaillist2;
		private LayoutInflater inflater;
		
		public TansAdapteroffhpp(Context homeScreenActivity, List<ModelPlanSub> detaillist) {
			this.context = homeScreenActivity;
			this.detaillist2 = detaillist;
			this.inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return (detaillist2.size());
		}

		@Override
		public Object getItem(int position) {
			// As in the offer adapter, getItem returns the position and not the ModelPlanSub.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView textrs, textdesc, textvalidity, textlastupdate;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.simpleplanrow, parent, false);
				holder = new ViewHolder();
				
				holder.textrs = (TextView) convertView.findViewById(R.id.textrs);
				holder.textdesc = (TextView) convertView.findViewById(R.id.textdesc);
				holder.textvalidity = (TextView) convertView.findViewById(R.id.textvalidity);
				holder.textlastupdate = (TextView) convertView.findViewById(R.id.textlastupdate);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final ModelPlanSub mlt = detaillist2.get(position);
			holder.textrs.setText("" + mlt.getRs());
			holder.textdesc.setText("" + mlt.getDesc());
			holder.textvalidity.setText("Validity : " + mlt.getValidity());
			holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());
			
			// Tapping a plan's amount fills input_amount and closes the plan browser. Operator and
			// circle stay as they were, so the recharge uses the operator still selected on the
			// form.
			holder.textrs.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String amnt = mlt.getRs().trim();
					
					try {linlaymobiletop.setVisibility(LinearLayout.VISIBLE);linlaymobilebottompp.setVisibility(LinearLayout.GONE);} catch (Exception e) {}
					try {input_amount.setText(""+amnt);} catch (Exception e) {}
				}
			});
			
			return convertView;
		}
	}
	
}
