/*
 * Shows the user's saved profiles of the current "sytaria_type" as a paged list. The ids come from
 * the local sytaria_saved table five at a time, and the details of each page come from the server.
 * On view creation or pull-to-refresh, UserListTask fetches page 0 and replaces the list.
 * ScrollLoader then reads the next five ids when the list is scrolled to the bottom, and
 * FilterListTask appends that page. The paging state is held in fragment fields (pageIndex,
 * offset, lastOffset, previousSize, currentSize, endOfList) and shared by all three.
 */
package app.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.listeners.HttpClient;
import app.ads.listeners.PrefsHelper;
import app.ads.listeners.Utils;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytaria.Preview_progi;

public class ProgiListFragment extends Fragment {
	/**
	 * Number of pages loaded so far. It is raised only when a reply is not "No Data", and
	 * ScrollLoader multiplies it by 5 to get the SQL row offset of the next page.
	 */
	public int pageIndex = 0;
	/**
	 * Set to 1 when the last reply contained "status:No Data", which stops the page count and
	 * offset from advancing.
	 */
	public int noData = 0;
	public ArrayList<HashMap<String, Object>> items;
	public ProgiAdapter adapter;
	public ListView listView;
	public SwipeRefreshLayout refreshLayout;
	public RelativeLayout emptyLayout;
	public View progressFooter, endFooter;
	public LayoutInflater inflater;
	public ImageView emptyImage;
	/**
	 * Filter values sent with every request; they are reset to empty before each first-page load.
	 */
	public String district = "";
	public String city = "";
	public String category = "";
	public String gender = "";
	public String isEducation = "";
	public String experience = "";
	/**
	 * Comma-joined saved ids of the page being requested, rebuilt before each task runs.
	 */
	public String favoriteIds = "";
	public PrefsHelper shared;
	public SQLiteDatabase db;
	public AppCompatEditText districtSpinner, talukSpinner;
	public TextView emptyText;
	/**
	 * Item count captured in ScrollLoader before a next-page task runs; FilterListTask compares it
	 * with currentSize to detect that nothing was added.
	 */
	public int previousSize = 0;
	public int currentSize = 0;
	/**
	 * Running total of rows returned by the server; it stays 0 until a full first page arrives,
	 * which keeps ScrollLoader idle.
	 */
	public int offset;
	/**
	 * Value of offset when the last next-page request was made, so each new batch triggers at most
	 * one request.
	 */
	public int lastOffset;
	/**
	 * Set to 1 once the end footer is shown; ScrollLoader then stops querying.
	 */
	public int endOfList = 0;
	public String noDetailsMessage = "";
	/**
	 * Read once per view creation and sent as the request type, while the SQL queries re-read the
	 * same preference each time.
	 */
	public String type = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.progi_post_list, container, false);
		shared = new PrefsHelper();
		// Opened for each created view and closed in onDestroyView.
		db = getActivity().openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
		// Each saved row keeps a remote id and the type it was saved under, so one table holds the
		// saved lists of every type.
		db.execSQL("CREATE TABLE IF NOT EXISTS sytaria_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id VARCHAR,types VARCHAR);");
		emptyLayout = rootView.findViewById(R.id.empty_lay);
		emptyImage = rootView.findViewById(R.id.empty_imgg);
		emptyText = rootView.findViewById(R.id.empty_txttt);
		districtSpinner = rootView.findViewById(R.id.district_spinner);
		talukSpinner = rootView.findViewById(R.id.taluk_spinner);
		districtSpinner.setVisibility(View.VISIBLE);
		talukSpinner.setVisibility(View.VISIBLE);
		listView = rootView.findViewById(R.id.list);
		refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
		items = new ArrayList<>();
		adapter = new ProgiAdapter(getActivity(), items);
		type = shared.getString(getActivity(), "sytaria_type");
		refreshLayout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		LayoutInflater progressInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressFooter = progressInflater.inflate(R.layout.progress_bar_footer, null, false);
		LayoutInflater endInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		endFooter = endInflater.inflate(R.layout.footer_layout, null, false);
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		noDetailsMessage = "कोई सहेजे गए विवरण नहीं हैं।";
		// Both spinners end hidden; the earlier VISIBLE calls are overridden here.
		districtSpinner.setVisibility(View.GONE);
		talukSpinner.setVisibility(View.GONE);
		// Pull-to-refresh clears the items, footers, filters and paging state, then reloads page 0
		// the same way as the initial load below.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 0;
				offset = 0;
				lastOffset = 0;
				items.clear();
				listView.removeFooterView(progressFooter);
				listView.removeFooterView(endFooter);
				listView.removeFooterView(endFooter);
				adapter.notifyDataSetChanged();
				district = "";
				city = "";
				category = "";
				gender = "";
				isEducation = "";
				experience = "";
				districtSpinner.setText("");
				districtSpinner.setTag("");
				talukSpinner.setText("");
				talukSpinner.setTag("");
				pageIndex = 0;
				offset = 0;
				lastOffset = 0;
				refreshLayout.setRefreshing(true);
				emptyLayout.setVisibility(View.GONE);
				endOfList = 0;
				// Saved ids are stored per "sytaria_type", so only rows of the currently
				// selected type are listed. The first five, ordered by id descending, form page 0.
				// Note that id is VARCHAR, so the ordering is textual.
				Cursor savedCursor = db.rawQuery("select * from sytaria_saved where types = ? ORDER BY id DESC limit 5", new String[]{String.valueOf(shared.getString(getActivity(), "sytaria_type"))});
				if (savedCursor.getCount() != 0) {
					favoriteIds = "";
					for (int i = 0; i < savedCursor.getCount(); i++) {
						savedCursor.moveToPosition(i);
						// Builds the comma list, e.g. ids "12", "9", "7" give "12,9,7".
						favoriteIds = (i == 0 ? new StringBuilder().append("") : new StringBuilder().append(favoriteIds).append(",")).append(savedCursor.getString(savedCursor.getColumnIndex("id"))).toString();
					}
					savedCursor.close();
					System.out.println("fav_id_values : " + favoriteIds);
					if (favoriteIds.length() != 0) {
						new UserListTask().execute();
						// Returning here leaves the list visibility and the refresh indicator to
						// UserListTask.onPostExecute; the lines after the branches run only when
						// nothing is fetched.
						return;
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
						if (!Utils.isNetworkAvailable(getActivity())) {
							emptyImage.setImageResource(R.drawable.no_data_icon);
							emptyText.setText("इंटरनेट सेवा की जाँच करें...");
						} else {
							emptyImage.setImageResource(R.drawable.search_empty_state);
							emptyText.setText(noDetailsMessage);
						}
					}

				} else {
					savedCursor.close();
					emptyLayout.setVisibility(View.VISIBLE);
					if (!Utils.isNetworkAvailable(getActivity())) {
						emptyImage.setImageResource(R.drawable.no_data_icon);
						emptyText.setText("इंटरनेट सेवा की जाँच करें...");
					} else {
						emptyImage.setImageResource(R.drawable.search_empty_state);
						emptyText.setText(noDetailsMessage);
					}
				}
				// Reached only when no request was started, so the empty layout shows alone.
				listView.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);
			}
		});
		// Initial load: the same first-page query as onRefresh.
		Cursor savedCursor = db.rawQuery("select * from sytaria_saved where types = ? ORDER BY id DESC limit 5", new String[]{String.valueOf(shared.getString(getActivity(), "sytaria_type"))});
		if (savedCursor.getCount() != 0) {
			favoriteIds = "";
			for (int i = 0; i < savedCursor.getCount(); i++) {
				savedCursor.moveToPosition(i);
				favoriteIds = (i == 0 ? new StringBuilder().append("") : new StringBuilder().append(favoriteIds).append(",")).append(savedCursor.getString(savedCursor.getColumnIndex("id"))).toString();
			}
			savedCursor.close();
			System.out.println("fav_id_values : " + favoriteIds);
			if (favoriteIds.length() != 0) {
				pageIndex = 0;
				offset = 0;
				lastOffset = 0;
				district = "";
				city = "";
				category = "";
				gender = "";
				isEducation = "";
				experience = "";
				items.clear();
				listView.removeFooterView(progressFooter);
				listView.removeFooterView(endFooter);
				listView.removeFooterView(endFooter);
				adapter.notifyDataSetChanged();
				refreshLayout.setRefreshing(true);
				emptyLayout.setVisibility(View.GONE);
				new UserListTask().execute();
				// Early return so the list is not hidden while the task is loading.
				return rootView;

			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				if (!Utils.isNetworkAvailable(getActivity())) {
					emptyImage.setImageResource(R.drawable.no_data_icon);
					emptyText.setText("इंटरनेट सेवा की जाँच करें...");
				} else {
					emptyImage.setImageResource(R.drawable.search_empty_state);
					emptyText.setText(noDetailsMessage);
				}
			}

		} else {
			savedCursor.close();
			emptyLayout.setVisibility(View.VISIBLE);
			if (!Utils.isNetworkAvailable(getActivity())) {
				emptyImage.setImageResource(R.drawable.no_data_icon);
				emptyText.setText("इंटरनेट सेवा की जाँच करें...");
			} else {
				emptyImage.setImageResource(R.drawable.search_empty_state);
				emptyText.setText(noDetailsMessage);
			}
		}
		// No saved ids of this type, so only the empty layout is shown.
		listView.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Closes the database opened in onCreateView; a recreated view opens it again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		db.close();
	}

	/**
	 * Loads the first page, replacing any items, and shows a progress dialog while it runs.
	 */
	public class UserListTask extends AsyncTask<String, String, String> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			Utils.createProgressDialog(getActivity(), "लोड हो रहा है कृपया प्रतीक्षा करें ", false).show();
		}


		@Override
		public String doInBackground(String... params) {
			String result = "";
			HttpClient client = new HttpClient();
			ArrayList<HashMap<String, String>> paramList = new ArrayList<>();
			HashMap<String, String> prm = new HashMap<>();
			prm.put("load", "0");
			prm.put("district", "" + district);
			prm.put("city", "" + city);
			prm.put("gender", "" + gender);
			prm.put("is_education", "" + isEducation);
			prm.put("category", "" + category);
			prm.put("experience", experience);
			prm.put("action", "get_user_details");
			prm.put("type", type + "");
			// This is the id list built from sytaria_saved and is what restricts the reply to
			// saved entries. The filter fields are all cleared before this task runs.
			prm.put("favorite", "" + favoriteIds);
			paramList.add(prm);
			String response = client.post("https://www.calendar-api.example/hindicalendar/services/api/data.php", paramList);
			Log.i("EVENT", "response : " + response);
			result = "" + response;

			return result;
		}


		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println(" date_load : " + "Update===" + result);
			JSONArray postarray = null;
			try {
				postarray = new JSONArray(result);
				// Clearing replaces rather than appends, since this task always loads page 0.
				items.clear();
				if (postarray.length() > 0) {
					// Quotes are stripped before matching, so a reply such as [{"status":"No
					// Data"}] becomes [{status:No Data}] and matches.
					if (result.replaceAll("\"", "").contains("status:No Data")) {
						noData = 1;
					} else {
						noData = 0;

                        /*Loop for add items to listview*/
						for (int i = 0; i < postarray.length(); i++) {
							JSONObject json = postarray.getJSONObject(i);

							HashMap<String, Object> map = new HashMap<>();

							// getString throws JSONException for a missing key, so a malformed row
							// ends the loop early; rows added before it stay in items.
							map.put("userid", json.getString("userid"));
							map.put("name", json.getString("name"));
							map.put("type", json.getString("type"));
							map.put("category", json.getString("category"));
							map.put("gender", json.getString("gender"));
							map.put("address", json.getString("address"));
							map.put("district", json.getString("district"));
							map.put("city", json.getString("city"));
							map.put("mobileno", json.getString("mobileno"));
							map.put("email", json.getString("email"));
							map.put("is_education", json.getString("is_education"));
							map.put("education", json.getString("education"));
							map.put("experience", json.getString("experience"));
							map.put("other_details", json.getString("other_details"));
							map.put("photo", json.getString("photo"));
							map.put("other_photo", json.getString("other_photo"));
							map.put("district_name", json.getString("district_name"));
							map.put("city_name", json.getString("city_name"));
							map.put("category_name", json.getString("category_name"));

							//add mapped details to item
							items.add(map);
						}
					}

				}
			} catch (JSONException e) {
				System.out.println("EXJSONException===" + e);
				Utils.showToast(getActivity(), "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
			}

			try {
				// Inside try so a failure to dismiss is only printed and the list update still
				// runs.
				Utils.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

            /*To remove the footer*/
			listView.removeFooterView(progressFooter);
            /*To stop the refresh indicator*/
			refreshLayout.setRefreshing(false);

            /*To increment the page index*/
			if (noData == 0) {
				pageIndex++;
				// More than four items means a full page of five, so more saved ids may follow:
				// the progress footer and scroll listener are added. A shorter page is treated as
				// the whole list.
				if (items.size() > 4) {
					if (postarray != null) {
						offset = offset + postarray.length();
					}
					adapter.notifyDataSetChanged();
					listView.removeFooterView(endFooter);
					listView.addFooterView(progressFooter);
					listView.setOnScrollListener(new ScrollLoader());
				} else {
					adapter.notifyDataSetChanged();
				}
			}


			// An empty result shows the empty layout; the network check chooses between the
			// offline image and text and the no-details image and text.
			if (items.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				if (!Utils.isNetworkAvailable(getActivity())) {
					emptyImage.setImageResource(R.drawable.no_data_icon);
					emptyText.setText("इंटरनेट सेवा की जाँच करें...");
				} else {
					emptyImage.setImageResource(R.drawable.search_empty_state);
					emptyText.setText("चयनित क्षेत्र पर कोई विवरण नहीं हैं।");
				}
				listView.setVisibility(View.GONE);
			} else {
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Loads the next page for ScrollLoader and appends it to items without clearing and without a
	 * dialog.
	 */
	public class FilterListTask extends AsyncTask<String, String, String> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}


		@Override
		public String doInBackground(String... params) {
			String result = "";
			HttpClient client = new HttpClient();
			ArrayList<HashMap<String, String>> paramList = new ArrayList<>();
			HashMap<String, String> prm = new HashMap<>();
			prm.put("load", "0");
			prm.put("district", "" + district);
			prm.put("city", "" + city);
			prm.put("is_education", "" + isEducation);
			prm.put("category", "" + category);
			prm.put("experience", experience);
			prm.put("action", "get_user_details");
			prm.put("type", type + "");
			prm.put("gender", "" + gender);
			prm.put("favorite", "" + favoriteIds);
			paramList.add(prm);
			String response = client.post("https://www.calendar-api.example/hindicalendar/services/api/data.php", paramList);
			result = "" + response;

			return result;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);

			System.out.println("load_filtter_below : " + "Update===" + result);
			JSONArray postarray = null;
			try {
				postarray = new JSONArray(result);

				if (postarray.length() > 0) {
					postarray.getJSONObject(0);
					if (result.replaceAll("\"", "").contains("status:No Data")) {
						noData = 1;
					} else {
						noData = 0;

                        /*Loop for add items to listview*/
						for (int i = 0; i < postarray.length(); i++) {
							JSONObject json = postarray.getJSONObject(i);

							HashMap<String, Object> map = new HashMap<>();

							map.put("userid", json.getString("userid"));
							map.put("name", json.getString("name"));
							map.put("type", json.getString("type"));
							map.put("category", json.getString("category"));
							map.put("gender", json.getString("gender"));
							map.put("address", json.getString("address"));
							map.put("district", json.getString("district"));
							map.put("city", json.getString("city"));
							map.put("mobileno", json.getString("mobileno"));
							map.put("email", json.getString("email"));
							map.put("is_education", json.getString("is_education"));
							map.put("education", json.getString("education"));
							map.put("experience", json.getString("experience"));
							map.put("other_details", json.getString("other_details"));
							map.put("photo", json.getString("photo"));
							map.put("other_photo", json.getString("other_photo"));
							map.put("district_name", json.getString("district_name"));
							map.put("city_name", json.getString("city_name"));
							map.put("category_name", json.getString("category_name"));

							//add mapped details to item
							items.add(map);
						}
					}

				}
			} catch (JSONException e) {
				System.out.println("EXJSONException===" + e);
			}

			// Compared with previousSize below, e.g. previousSize 10 and a "No Data" reply leave
			// currentSize 10, which ends the list.
			currentSize = items.size();


            /*To remove the footer*/
			listView.removeFooterView(progressFooter);
            /*To stop the refresh indicator*/
			refreshLayout.setRefreshing(false);
			// End detection only applies once a full first page exists, so short lists never get
			// the end footer from here.
			if (items.size() > 4) {
				if (previousSize == currentSize) {
					endOfList = 1;
					listView.addFooterView(endFooter);
				}
			}
            /*To increment the page index*/
			if (noData == 0) {
				pageIndex++;
				adapter.notifyDataSetChanged();
				if (postarray != null) {
					offset = offset + postarray.length();
					// Exactly five rows means another page may exist, so the progress footer is
					// shown again. A shorter page leaves the listener in place, and the next
					// bottom scroll finds no rows and shows the end footer.
					if (postarray.length() == 5) {
						listView.setOnScrollListener(new ScrollLoader());
						listView.removeFooterView(endFooter);
						listView.addFooterView(progressFooter);
					}
				}
			}

		}
	}

	/*
	 * Custom class to show data in listview
	 * Custom adpater extends baseadapter
	 * */
	public class ProgiAdapter extends BaseAdapter {
		public Context context;
		public ArrayList<HashMap<String, Object>> items;

		//Pass the data resourse while create object
		public ProgiAdapter(Context cont, ArrayList<HashMap<String, Object>> src) {
			context = cont;
			items = src;
		}

        /*Set the number of views to be created*/

		@Override
		public int getCount() {
			return items.size();
		}

        /*get the item of current possition*/

		@Override
		public Object getItem(int pos) {
			return items.get(pos);
		}

        /*Get the current position*/

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// Uses the fragment's inflater field and creates it once on first use.
			if (inflater == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			View rowView = view;
			// Recycled rows are reused as they are; every field and listener below is set again
			// for the new position.
			if (view == null) {
				//Get the rescource as view to add values in it
				rowView = inflater.inflate(R.layout.progi_list_item1, null);

			}

			TextView nameTxt = rowView.findViewById(R.id.name_txt);
			final TextView phoneTxt = rowView.findViewById(R.id.phone_txt);
			TextView cityTxt = rowView.findViewById(R.id.city_txt);
			TextView districtTxt = rowView.findViewById(R.id.district_txt);
			ImageView img = rowView.findViewById(R.id.img);
			final TextView more_txt = rowView.findViewById(R.id.more_txt);
			more_txt.setBackgroundColor(Utils.getThemeColor());

			// Values of five characters or fewer are treated as no photo and get the placeholder;
			// longer ones are loaded by Glide with a circle crop.
			if (items.get(position).get("photo").toString().length() > 5) {
				Glide.with(context).load(items.get(position).get("photo").toString()).circleCrop().placeholder(R.drawable.sytaria_empty).error(R.drawable.sytaria_empty).into(img);

			} else {
				img.setImageResource(R.drawable.sytaria_empty);
			}
			nameTxt.setText("" + items.get(position).get("name").toString());

			// A number equal to the masked value is shown directly; any other number is hidden
			// behind "Show Phone Number" until the dialog is accepted.
			if (items.get(position).get("mobileno").toString().equals("+91XXXXXXXXXX")) {
				phoneTxt.setText("" + items.get(position).get("mobileno").toString());
			} else {
				phoneTxt.setText("Show Phone Number");
			}
			cityTxt.setText("" + items.get(position).get("city_name").toString());
			districtTxt.setText("" + items.get(position).get("district_name").toString());

			phoneTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The dialog opens only while the placeholder text is shown; after the number
					// is revealed, tapping does nothing.
					if (phoneTxt.getText().toString().equals("Show Phone Number")) {
						final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
						dialog.setContentView(R.layout.nodate_dia);
						dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

						final Button yes = dialog.findViewById(R.id.btnSet);
						final Button no = dialog.findViewById(R.id.btnok);
						final AppCompatTextView heading = dialog.findViewById(R.id.head_txt1);
						final AppCompatTextView msg = dialog.findViewById(R.id.head_txt);
						final AppCompatTextView content = dialog.findViewById(R.id.editText1);
						yes.setText("हां");
						no.setText("नहीं");
						heading.setText("Privacy notice");
						msg.setVisibility(View.GONE);
						heading.setVisibility(View.VISIBLE);

						// The promise text depends on the item type "1" to "4"; any other type
						// leaves the dialog text as defined in the layout.
						if (items.get(position).get("type").toString().equals("1")) {
							content.setText("मैं इसके द्वारा वादा करता हूं कि मैं इस फोन नंबर का उपयोग सिर्फ ज्योतिष के बारे में जानकारी प्राप्त करने के लिए कर रहा हूँ। मैं किसी भी अवांछित उद्देश्यों के लिए इसका उपयोग नहीं करूंगा।");
						} else if (items.get(position).get("type").toString().equals("2")) {
							content.setText("मैं इसके द्वारा वादा करता हूं कि मैं इस फोन नंबर का उपयोग सिर्फ पूजा के लिए जानकारी प्राप्त करने के लिए कर रहा हूँ। मैं किसी भी अवांछित उद्देश्यों के लिए इसका उपयोग नहीं करूंगा।");
						} else if (items.get(position).get("type").toString().equals("3")) {
							content.setText("मैं इसके द्वारा वादा करता हूं कि मैं इस फोन नंबर का उपयोग सिर्फ वास्तु के बारे में जानकारी प्राप्त करने के लिए कर रहा हूँ। मैं किसी भी अवांछित उद्देश्यों के लिए इसका उपयोग नहीं करूंगा।");
						} else if (items.get(position).get("type").toString().equals("4")) {
							content.setText("मैं इसके द्वारा वादा करता हूं कि मैं इस फोन नंबर का उपयोग सिर्फ अंक ज्योतिष के जानकारी प्राप्त करने के लिए कर रहा हूँ। मैं किसी भी अवांछित उद्देश्यों के लिए इसका उपयोग नहीं करूंगा।");
						}

						yes.setBackgroundColor(Utils.getThemeColor());
						no.setBackgroundColor(Utils.getThemeColor());
						heading.setBackgroundColor(Utils.getThemeColor());
						yes.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Accepting writes the real number into this row's text view,
								// which also stops later taps from reopening the dialog.
								if (!items.get(position).get("mobileno").toString().equals("+91XXXXXXXXXX")) {
									phoneTxt.setText("" + items.get(position).get("mobileno").toString());
								}
								dialog.dismiss();
							}
						});

						no.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

						dialog.show();
					}
				}
			});
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the selected userid and other_photo in preferences before starting
					// Preview_progi; without a network it only shows a toast.
					if (Utils.isNetworkAvailable(context)) {
						shared.putString(context, "item_type_id", items.get(position).get("userid").toString());
						shared.putString(context, "item_other_photo", items.get(position).get("other_photo").toString());
						Intent intent = new Intent(context, Preview_progi.class);
						startActivity(intent);
					} else {
						Utils.showToast(context, "इंटरनेट सेवा की जाँच करें...");
					}
				}
			});
			return rowView;
		}
	}

	/**
	 * Triggers the next page when the list is scrolled to its bottom, at most once per new batch
	 * of rows.
	 */
	public class ScrollLoader implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
		                     int visibleItemCount, int totalItemCount) {
			// offset stays 0 until a full first page has loaded, and lastOffset is set before the
			// request, so repeated scroll events at the bottom do not send duplicate requests.
			if (offset != 0) {
				if (offset > lastOffset) {
					// True when the last row is visible, e.g. 6 rows (5 items plus the footer)
					// with 4 visible means firstVisibleItem 2.
					if (firstVisibleItem == totalItemCount - visibleItemCount) {
						lastOffset = offset;
						if (endOfList == 0) {
							// SQLite "limit a,b" skips a rows and returns b, so pageIndex 1 gives
							// "limit 5,5", the sixth to tenth saved ids.
							Cursor savedCursor = db.rawQuery("select * from sytaria_saved where types = ? ORDER BY id DESC limit " + pageIndex * 5 + ",5", new String[]{String.valueOf(shared.getString(getActivity(), "sytaria_type"))});
							if (savedCursor.getCount() != 0) {

								favoriteIds = "";
								for (int i = 0; i < savedCursor.getCount(); i++) {
									savedCursor.moveToPosition(i);
									favoriteIds = (i == 0 ? new StringBuilder().append("") : new StringBuilder().append(favoriteIds).append(",")).append(savedCursor.getString(savedCursor.getColumnIndex("id"))).toString();
								}
								System.out.println("fav_id_values : " + favoriteIds);
								if (favoriteIds.length() != 0) {
									new FilterListTask().execute();
								}
							} else {
								// No saved ids are left: the list ends here, as in FilterListTask.
								endOfList = 1;
								listView.removeFooterView(progressFooter);
								listView.addFooterView(endFooter);
							}
							savedCursor.close();
						}
						// Captured before the asynchronous task appends, so FilterListTask can
						// tell whether the page added any rows.
						previousSize = items.size();
					}
				}
			}
		}
	}
}
