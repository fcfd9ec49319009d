/*
 * Shows a paged, filterable list of profiles fetched by HTTP POST. ProfileLoadTask loads the first
 * page and replaces the rows, and FilterLoadTask appends later pages when ListScrollListener sees
 * the list scrolled to its end. DistrictTask fetches the district list, whose entries also carry
 * each district's cities, and then opens the district or city picker. A pick goes through
 * applyFilters, which rewrites the single filter entry in sytaria_main.savedItems, copies it back
 * into the filter fields and starts a fresh load. onResume does the same reset when
 * sytaria_main.filterState is nonzero.
 */
package app.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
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

import app.search.ItemPickerDialog;
import app.search.core.ListDialogHandle;
import app.search.core.ListItemListener;

import com.bumptech.glide.Glide;

import brinoria.hindi.calendar.lanvomex.horoscope.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytaria.Preview_progi;
import sytaria.sytaria_main;

/**
 * Lists profiles from the data service, filtered by district and city. Every caller of
 * ProfileLoadTask resets pageNumber to 0 first, and later pages come from FilterLoadTask on
 * scroll. The active filters are shared through sytaria_main.savedItems.
 */
public class DashboardFragment extends Fragment {
	/**
	 * Sent as "load" in each request. Every load that leaves noMoreResults at 0 increments it, so
	 * after the first page it is 1 and the next FilterLoadTask asks for page 1.
	 */
	public int pageNumber=0;
	public LayoutInflater inflater;
	public ImageView emptyImage;
	/**
	 * Set to 1 by FilterLoadTask when a page adds no rows to a list of more than 4. While it is 1,
	 * ListScrollListener starts no load. onRefresh, onResume and applyFilters set it back to 0.
	 */
	public int loadingComplete;
	public ListView listView;
	/**
	 * The same list object is handed to ProfileAdapter, so every change here must be followed by
	 * adapter.notifyDataSetChanged().
	 */
	public ArrayList<HashMap<String,Object> > profiles;
	public SwipeRefreshLayout refreshLayout;
	/**
	 * Becomes 1 when a response contains "status:No Data" once quotes are stripped. While it is 1,
	 * pageNumber does not advance.
	 */
	public int noMoreResults=0;
	public RelativeLayout emptyLayout;
	public TextView emptyText;
	/**
	 * Shows the district name as text and holds the district id as a string tag. showCityPicker
	 * and applyFilters read the tag.
	 */
	public AppCompatEditText districtField;
	public AppCompatEditText cityField;
	/**
	 * Footers are inflated once and added or removed as the same instances. loadingFooter marks
	 * that more pages may come, and endFooter marks that a page added nothing.
	 */
	public View loadingFooter;
	public View endFooter;
	public ProfileAdapter adapter;
	/**
	 * The filter strings are sent with each request, and an empty string sends no value for that
	 * key. applyFilters and onResume fill them from sytaria_main.savedItems entry 0.
	 */
	public String districtFilter="";
	public String cityFilter="";
	public String categoryFilter="";
	public String genderFilter="";
	public String educationFilter="";
	public String experienceFilter="";
	/**
	 * The row count when a scroll triggered a load, and the count after FilterLoadTask appended.
	 * If the two are equal, the page added nothing.
	 */
	public int countBeforeLoad=0;
	public int countAfterLoad=0;
	public String emptyMessage="";
	public PrefsHelper preferences;
	/**
	 * 0 when the district field was tapped and 1 for the city field. DistrictTask reads it to
	 * decide which picker to open after the districts arrive.
	 */
	public int pickerMode=0;
	/**
	 * Each district's icon holds the text of that district's city array, which showCityPicker
	 * parses.
	 */
	public ArrayList<TitledItem> districts=new ArrayList<TitledItem>();
	public ArrayList<TitledItem> cities=new ArrayList<TitledItem>();
	/**
	 * loadedCount sums the response array lengths. requestedCount takes that value when a scroll
	 * load starts, so the scroll listener fires once per new batch. Example: after a first page of
	 * 5, loadedCount is 5 and requestedCount is 0, so reaching the bottom sets requestedCount to 5
	 * and loads. Later bottom scrolls do nothing until loadedCount grows.
	 */
	public int requestedCount;
	public int loadedCount;
	/**
	 * Read from the "sytaria_type" preference in onCreateView and sent as "type".
	 */
	public String profileType="";

	/**
	 * Looks for the district whose id equals the district field's tag, parses that district's icon
	 * JSON into cities, and shows a picker. Choosing a city sets the city field and reloads
	 * through applyFilters.
	 */
	public void showCityPicker(){

		for(int i=0; i<districts.size(); i++){

			// Ids are compared as strings, so the tag must hold the same text the district list
			// returned, such as "12".
			if(districts.get(i).id.equals(""+districtField.getTag().toString())){
				try {
					// cities is cleared only when a matching district is found. With no match, the
					// previous cities list stays and is the one shown.
					cities.clear();

					JSONArray jsonArray = new JSONArray(districts.get(i).icon);

					for (int j = 0; j < jsonArray.length(); j++) {

						JSONObject jsonObject = jsonArray.getJSONObject(j);
						// Each entry needs both "city_id" and "city_name". A missing key throws,
						// ends the loop and keeps the cities already added.
						String city_id = jsonObject.getString("city_id");
						String city_name = jsonObject.getString("city_name");

						// The city name fills both the title and the icon slot of the item.
						TitledItem item=new TitledItem(city_id,city_name,city_name);
						cities.add(item);
					}


				} catch (JSONException e) {e.printStackTrace();}
			}

		}

		// With no cities, nothing is shown and no message appears.
		if (!cities.isEmpty()) {

			ItemPickerDialog<TitledItem> pickerDialog = new ItemPickerDialog<>(getActivity(), "जिले का चयन करें", "जिला को खोजें", null, cities, new ListItemListener() {

				@Override
				public void onItemSelected(ListDialogHandle dialog, Object item, int position) {

					TitledItem selectedTitle = (TitledItem) item;
					cityField.setText("" + selectedTitle.title);
					// The tag carries the id so that applyFilters sends the id while the field
					// shows the name.
					cityField.setTag(""+selectedTitle.id);

					dialog.dismiss();
					// applyFilters reads the city field, so the text and tag must be set before
					// this call.
					applyFilters();
				}
			});

			pickerDialog.show();


		}

	}

	/**
	 * Fetches the first page for the current filters and replaces the rows. It shows a blocking
	 * progress dialog for the duration of the request.
	 */
	public class ProfileLoadTask extends AsyncTask {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// The dialog is created through Utils and dismissed in onPostExecute through the
			// static Utils.progressDialog.
			Utils.createProgressDialog(getActivity(), "लोड हो रहा है कृपया प्रतीक्षा करें ", false).show();
		}

		@Override
		public Object doInBackground(Object[] params) {
			HttpClient client=new HttpClient();

			ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
			HashMap<String,String> post=new HashMap<>();
			// Every caller sets pageNumber to 0 before executing, so this requests the first page.
			post.put("load",""+pageNumber);

			post.put("district", "" + districtFilter);
			post.put("city", "" + cityFilter);
			post.put("gender", "" + genderFilter);
			post.put("is_education", "" + educationFilter);
			post.put("category", "" + categoryFilter);

			post.put("experience",experienceFilter);

			post.put("action","get_user_details");

			post.put("type", "" + profileType);

			list.add(post);

			// Runs on the background thread. If post returns null, the string "null" reaches
			// onPostExecute, fails to parse as an array, and the exception is caught there.
			String data=client.post("https://www.app-service.example/hindicalendar/services/api/data.php", list);
			Log.i("EVENT","response : "+data);
			return ""+data;
		}

		@Override
		public void onPostExecute(Object o) {
			String data=(String)o;
			super.onPostExecute(data);
			System.out.println(" date_load : Update===" + data);
			// array stays null when parsing fails, and the paging code below checks for that.
			JSONArray array=null;
			try {
				array = new JSONArray(data);
				// Rows are cleared only after the body parses as an array. A body that does not
				// parse leaves profiles as it was.
				profiles.clear();

				if(array.length() > 0){

					// Removing quotes makes a body like [{"status":"No Data"}] read as [{status:No
					// Data}], so the contains check matches it.
					if (data.replaceAll("\"", "").contains("status:No Data")) {
						noMoreResults = 1;
					} else {
						noMoreResults = 0;
						// Every row needs all of the keys read below. A missing key throws, stops
						// the loop and keeps the rows already added.
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj=array.getJSONObject(i);

							HashMap<String,Object> profile=new HashMap<>();

							profile.put("userid",obj.getString("userid"));
							profile.put("name",obj.getString("name"));
							profile.put("type",obj.getString("type"));
							profile.put("category",obj.getString("category"));
							profile.put("gender",obj.getString("gender"));
							profile.put("address",obj.getString("address"));
							profile.put("district",obj.getString("district"));
							profile.put("city",obj.getString("city"));
							profile.put("mobileno",obj.getString("mobileno"));
							profile.put("email",obj.getString("email"));
							profile.put("is_education",obj.getString("is_education"));
							profile.put("education",obj.getString("education"));
							profile.put("experience",obj.getString("experience"));
							profile.put("other_details",obj.getString("other_details"));
							profile.put("photo",obj.getString("photo"));
							profile.put("district_name",obj.getString("district_name"));
							profile.put("city_name",obj.getString("city_name"));
							profile.put("category_name",obj.getString("category_name"));
							profile.put("other_photo",obj.getString("other_photo"));

							profiles.add(profile);

						}

					}
				}

			} catch (JSONException e) {System.out.println("EXJSONException==="+e);}

			// Any exception from dismissing the dialog is caught and printed.
			try {
				Utils.progressDialog.dismiss();
			}catch (Exception e){e.printStackTrace();}

			// The footer is removed first, and the branch below adds it back only when another
			// page should be fetched.
			listView.removeFooterView(loadingFooter);
			refreshLayout.setRefreshing(false);

			if(noMoreResults == 0) {
				pageNumber++;
				// Only with five or more rows is the batch counted, the loading footer shown and a
				// scroll listener attached. With 0 to 4 rows the list just refreshes, and no
				// listener is attached here.
				if (profiles.size() > 4) {
					if (array != null) {
						loadedCount = loadedCount + array.length();
					}
					adapter.notifyDataSetChanged();
					listView.removeFooterView(endFooter);
					listView.addFooterView(loadingFooter);

					// setOnScrollListener replaces any listener attached earlier.
					listView.setOnScrollListener(new ListScrollListener());
				} else
					adapter.notifyDataSetChanged();

			}


			// The empty state is chosen by two things: whether a filter entry exists and whether
			// the network is up. The unfiltered, online case shows emptyMessage, which is built in
			// onCreateView.
			if(profiles.size()==0){
				emptyLayout.setVisibility(View.VISIBLE);
				if (sytaria_main.savedItems.size() == 0) {
					if (Utils.isNetworkAvailable(getActivity())) {
						emptyImage.setImageResource(R.drawable.search_empty_state);
						emptyText.setText(emptyMessage);

					} else {
						emptyImage.setImageResource(R.drawable.no_data_icon);
						emptyText.setText("इंटरनेट सेवा की जाँच करें...");
					}
				} else {
					if (Utils.isNetworkAvailable(getActivity())) {
						emptyImage.setImageResource(R.drawable.search_empty_state);
						emptyText.setText("चयनित क्षेत्र पर कोई विवरण नहीं हैं।");
					} else {
						emptyImage.setImageResource(R.drawable.no_data_icon);
						emptyText.setText("इंटरनेट सेवा की जाँच करें...");
					}

				}
				listView.setVisibility(View.GONE);
			}else{
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}


		}
	}

	/**
	 * Fetches the next page for the same filters and appends it to profiles. It is started by
	 * ListScrollListener, shows no dialog and never clears the list.
	 */
	public class FilterLoadTask extends AsyncTask
	{
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Object[] urls){

			HttpClient client=new HttpClient();

			ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
			HashMap<String,String> post=new HashMap<>();
			// pageNumber was already advanced by the previous load, so this requests the following
			// page.
			post.put("load",""+pageNumber);

			post.put("district", "" + districtFilter);
			post.put("city", "" + cityFilter);
			post.put("is_education", "" + educationFilter);
			post.put("category", "" + categoryFilter);

			post.put("experience",experienceFilter);

			post.put("action","get_user_details");

			post.put("type", "" + profileType);
			post.put("gender", "" + genderFilter);

			list.add(post);
			String data=client.post("https://www.app-service.example/hindicalendar/services/api/data.php", list);
			return ""+data;
		}

		@Override
		public void onPostExecute(Object o)
		{
			String data=(String)o;
			super.onPostExecute(data);

			System.out.println("load_filtter_below : Update===" + data);

			JSONArray array=null;
			try {
				array = new JSONArray(data);

				if(array.length() > 0) {
					// obj is read from index 0 here and overwritten on each pass of the loop.
					JSONObject obj=array.getJSONObject(0);
					if (data.replaceAll("\"", "").contains("status:No Data")) {
						noMoreResults = 1;
					} else {
						noMoreResults = 0;
						for (int i = 0; i < array.length(); i++) {
							obj = array.getJSONObject(i);
							HashMap<String, Object> profile = new HashMap<>();
							profile.put("userid", obj.getString("userid"));
							profile.put("name", obj.getString("name"));
							profile.put("type", obj.getString("type"));
							profile.put("category", obj.getString("category"));
							profile.put("gender", obj.getString("gender"));
							profile.put("address", obj.getString("address"));
							profile.put("district", obj.getString("district"));
							profile.put("city", obj.getString("city"));
							profile.put("mobileno", obj.getString("mobileno"));
							profile.put("email", obj.getString("email"));
							profile.put("is_education", obj.getString("is_education"));
							profile.put("education", obj.getString("education"));
							profile.put("experience", obj.getString("experience"));
							profile.put("other_details", obj.getString("other_details"));
							profile.put("photo", obj.getString("photo"));
							profile.put("other_photo", obj.getString("other_photo"));
							profile.put("district_name", obj.getString("district_name"));
							profile.put("city_name", obj.getString("city_name"));
							profile.put("category_name", obj.getString("category_name"));

							profiles.add(profile);

						}
					}

				}

			} catch (JSONException e) {
				System.out.println("EXJSONException===" + e);
			}

			// Compared with countBeforeLoad, which ListScrollListener set when it started this
			// load.
			countAfterLoad = profiles.size();
			listView.removeFooterView(loadingFooter);
			refreshLayout.setRefreshing(false);

			// Example: with 10 rows before and a "No Data" reply, 10 equals 10. Paging stops
			// through loadingComplete, and the end footer appears.
			if(profiles.size() > 4 && (countBeforeLoad == countAfterLoad)){
				loadingComplete=1;
				listView.addFooterView(endFooter);
			}

			// The counter advances and rows refresh whenever no "No Data" was seen. The loading
			// footer and a fresh listener return only when exactly 5 rows arrived.
			if(noMoreResults == 0)
			{
				pageNumber++;
				adapter.notifyDataSetChanged();

				if(array != null) {
					loadedCount = loadedCount + array.length();

					if(array.length() == 5) {
						listView.setOnScrollListener(new ListScrollListener());
						listView.removeFooterView(endFooter);
						listView.addFooterView(loadingFooter);
					}
				}

			}

		}
	}

	/**
	 * onScroll fires often. The count and position checks let it start at most one FilterLoadTask
	 * per new batch.
	 */
	public class ListScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// With loadedCount still 0, or nothing loaded since the last request, it does nothing.
			if(loadedCount!=0 && loadedCount > requestedCount)
			{
				// totalItemCount includes footers. Example: 10 rows plus a footer with 4 visible
				// fires when the first visible index is 7.
				if(firstVisibleItem==(totalItemCount-visibleItemCount))
				{
					// This is set before the task starts, so repeated onScroll calls at the bottom
					// do not start a second load.
					requestedCount=loadedCount;
					if(loadingComplete==0)
						new FilterLoadTask().execute();

					// This is recorded even when loadingComplete blocked the load.
					countBeforeLoad=profiles.size();
				}
			}
		}
	}

	/**
	 * Fetches all districts, each with its city list, into districts, then opens the picker chosen
	 * by pickerMode.
	 */
	public class DistrictTask extends AsyncTask
	{
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			Utils.createProgressDialog(getActivity(), "लोड हो रहा है कृपया प्रतीक्षा करें ", false).show();
		}

		@Override
		public Object doInBackground(Object[] params)
		{
			HttpClient client=new HttpClient();
			ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String,String>>();
			HashMap<String,String> post=new HashMap<>();

			post.put("action","get_district");

			list.add(post);

			String data=client.post("https://www.app-service.example/hindicalendar/services/api/data.php", list);
			return ""+data;
		}

		@Override
		public void onPostExecute(Object o)
		{
			String data=(String)o;
			super.onPostExecute(data);

			try
			{

				// Clearing first means a failed parse leaves an empty list, which leads to the
				// error toast below.
				districts.clear();
				JSONArray jsonArray = new JSONArray(data);

				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					// If the "city" value is a JSON array, getString returns its JSON text.
					// showCityPicker parses that text later.
					TitledItem item=new TitledItem(jsonObject.getString("district_id"),
							jsonObject.getString("district_name"),
							jsonObject.getString("city"));
					districts.add(item);
				}

			}
			catch(JSONException je)
			{
				je.printStackTrace();
			}

			try {
				Utils.progressDialog.dismiss();
			}catch (Exception e){e.printStackTrace();}

			boolean isListAvailable=districts.size() != 0;

			// pickerMode was set by the field tap that started this task.
			if(pickerMode==0){

				if (isListAvailable) {

					showDistrictPicker();

				} else {
					// An empty or unreadable district list shows an error; the next tap asks again.
					Utils.showToast(getActivity(), "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
				}
			}
			else{
				if (isListAvailable) {

					showCityPicker();

				} else {
					Utils.showToast(getActivity(), "कोई त्रुटि हुई है। कृपया पुन: प्रयास करें।");
				}
			}

		}
	}

	/**
	 * Inflates the list screen, wires the views, the footers, the refresh gesture and the two
	 * picker fields. It then starts either an unfiltered load or a load filtered by a district
	 * saved in preferences.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.progi_post_list, container, false);

		preferences=new PrefsHelper();

		emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_lay);
		emptyImage = (ImageView)view.findViewById(R.id.empty_imgg);
		emptyText = (TextView)view.findViewById(R.id.empty_txttt);
		districtField = (AppCompatEditText)view.findViewById(R.id.district_spinner);
		cityField = (AppCompatEditText)view.findViewById(R.id.taluk_spinner);

		districtField.setVisibility(View.VISIBLE);
		cityField.setVisibility(View.VISIBLE);

		listView = (ListView)view.findViewById(R.id.list);
		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);


		profiles=new ArrayList<>();
		// The adapter holds the same list object as profiles, which is why the tasks only mutate
		// profiles and then notify.
		adapter=new ProfileAdapter(getActivity(),profiles);


		profileType = preferences.getString(getActivity(), "sytaria_type");


		refreshLayout.setColorSchemeResources(android.R.color.holo_green_light,
				android.R.color.holo_blue_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		LayoutInflater layoutInflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadingFooter = layoutInflater.inflate(R.layout.progress_bar_footer, null, false);

		endFooter = layoutInflater.inflate(R.layout.footer_layout, null, false);

		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

		// The key is built from the profile type. For example, type "2" reads
		// "sytaria_reg_comp_status2". "Registration complete" gives the short message, and any
		// other value adds the prompt to use the + button.
		if (preferences.getString(getActivity(), "sytaria_reg_comp_status" + preferences.getString(getActivity(), "sytaria_type"))
				.equals("Registration complete")) {
			emptyMessage = preferences.getString(getActivity(), "fess_title") + " कोई विवरण नहीं";

		} else {
			emptyMessage = preferences.getString(getActivity(), "fess_title") + " कोई विवरण नहीं.  यदि आप एक " + preferences.getString(getActivity(), "fess_title") + " हैं, तो शीर्ष पर + बटन पर क्लिक करें और अपनी जानकारी दर्ज करें।";
		}
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{

			/**
			 * Called when a swipe gesture triggers a refresh.
			 */
			@Override
			public void onRefresh()
			{
				// Refresh drops every filter, including the shared entry and both fields. It
				// resets the paging counters and reloads the first page unfiltered.
				pageNumber=0;
				loadedCount=0;
				requestedCount=0;
				profiles.clear();
				listView.removeFooterView(loadingFooter);
				listView.removeFooterView(endFooter);
				listView.removeFooterView(endFooter);
				adapter.notifyDataSetChanged();
				sytaria_main.savedItems.clear();

				districtFilter = "";
				cityFilter = "";
				categoryFilter = "";
				genderFilter = "";
				educationFilter = "";
				experienceFilter = "";

				districtField.setText("");
				districtField.setTag("");
				cityField.setText("");
				cityField.setTag("");
				pageNumber = 0;
				loadedCount = 0;
				requestedCount = 0;

				refreshLayout.setRefreshing(true);
				emptyLayout.setVisibility(View.GONE);
				// This re-enables scroll loading that FilterLoadTask may have stopped.
				loadingComplete=0;
				new ProfileLoadTask().execute();
			}
		});

		//set_Listeners


		districtField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// pickerMode is set before the network check, so DistrictTask later opens the
				// district picker.
				pickerMode=0;

				if (!Utils.isNetworkAvailable(getActivity())) {
					Utils.showToast(getActivity(), "इंटरनेट सेवा की जाँच करें");
					return;
				}

				// cities fills only when the city picker is built. Until then, each district tap
				// fetches the districts again.
				boolean empty = districts.size() == 0 || cities.size() == 0;

				if (empty) {
					new DistrictTask().execute();
				} else {
					showDistrictPicker();
				}



			}
		});

		cityField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pickerMode=1;

				if (!Utils.isNetworkAvailable(getActivity())) {
					Utils.showToast(getActivity(), "इंटरनेट सेवा की जाँच करें");
					return;
				}

				// A city can only be picked after a district has been chosen.
				if (districtField.getText().toString().trim().length() != 0) {


					if (districts.size() != 0) {
						showCityPicker();
					} else {
						// With pickerMode 1, DistrictTask opens the city picker once the districts
						// arrive.
						new DistrictTask().execute();
					}

				} else {
					Utils.showToast(getActivity(), "जिले का चयन करें");
				}




			}
		});

		//load_contents
		if (preferences.getString(getActivity(), "filters_action_district").equals("")) {
			pageNumber = 0;
			loadedCount = 0;
			requestedCount = 0;
			sytaria_main.savedItems.clear();

			districtFilter = "";
			cityFilter = "";
			categoryFilter = "";
			genderFilter = "";
			educationFilter = "";
			experienceFilter = "";

			profiles.clear();
			listView.removeFooterView(loadingFooter);
			listView.removeFooterView(endFooter);
			listView.removeFooterView(endFooter);
			adapter.notifyDataSetChanged();
			refreshLayout.setRefreshing(true);
			emptyLayout.setVisibility(View.GONE);
			new ProfileLoadTask().execute();
		} else {
			districtField.setText("" + preferences.getString(getActivity(), "filters_action_district_name"));
			districtField.setTag("" + preferences.getString(getActivity(), "filters_action_district"));

			// The city field is still empty here, so the filter covers the district only.
			applyFilters();
		}

		return view;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onResume(){
		super.onResume();
		// A nonzero filterState marks filters changed elsewhere. It is reset first, so the reload
		// runs once per change.
		if (sytaria_main.filterState != 0) {
			sytaria_main.filterState = 0;
			//new_filter_applyed - load
			pageNumber = 0;
			loadedCount = 0;
			requestedCount = 0;
			profiles.clear();
			listView.removeFooterView(loadingFooter);
			listView.removeFooterView(endFooter);
			adapter.notifyDataSetChanged();
			refreshLayout.setRefreshing(true);
			emptyLayout.setVisibility(View.GONE);
			loadingComplete = 0;
			if (sytaria_main.savedItems.size() != 0) {


				// Each of these keys must be present and non-null in entry 0, because toString is
				// called on every value.
				districtFilter = ""+sytaria_main.savedItems.get(0).get("district").toString();
				cityFilter = ""+sytaria_main.savedItems.get(0).get("city").toString();
				categoryFilter = ""+sytaria_main.savedItems.get(0).get("cate").toString();
				genderFilter = ""+sytaria_main.savedItems.get(0).get("gender").toString();
				educationFilter = ""+sytaria_main.savedItems.get(0).get("education").toString();
				experienceFilter = ""+sytaria_main.savedItems.get(0).get("exp_minValue").toString();

				districtField.setText("" + sytaria_main.savedItems.get(0).get("district_txt").toString());
				districtField.setTag(""+sytaria_main.savedItems.get(0).get("district").toString());
				cityField.setText("" + sytaria_main.savedItems.get(0).get("city_txt").toString());
				cityField.setTag("" + sytaria_main.savedItems.get(0).get("city").toString());

			} else {
				districtFilter = "";
				cityFilter = "";
				categoryFilter = "";
				// Unlike the other filters, gender becomes "0" here rather than empty.
				genderFilter = "0";
				educationFilter = "";
				experienceFilter = "";
				districtField.setText("");
				districtField.setTag("");
				cityField.setText("");
				cityField.setTag("");
			}
			System.out.println("filter_val - district_txt : " + districtFilter);
			System.out.println("filter_val - taluk_txt : " + cityFilter);
			System.out.println("filter_val - cate : " + categoryFilter);
			System.out.println("filter_val - gender : " + genderFilter);
			System.out.println("filter_val - education : " + educationFilter);
			System.out.println("filter_val - exp_minValue : " + experienceFilter);

			new ProfileLoadTask().execute();
		}
	}

	/**
	 * Adapts the shared profiles list into rows showing photo, name, phone label, city and
	 * district. Each row opens the profile detail screen when tapped.
	 */
	public class ProfileAdapter extends BaseAdapter {
		public Context context;
		public ArrayList<HashMap<String,Object>> items;

		public ProfileAdapter(Context context,ArrayList<HashMap<String,Object>> items){
			this.context=context;
			this.items=items;
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			final View rowView;
			final int position=i;

			// The fragment's inflater field is fetched once from the context and reused for every
			// row.
			if(inflater==null)
				inflater=(LayoutInflater)context.getSystemService((Context.LAYOUT_INFLATER_SERVICE));

			// Recycled rows are fully rebound below, including their click listeners, so a reused
			// row never keeps an earlier position.
			if (view == null)
				rowView = inflater.inflate(R.layout.progi_list_item1, null);
			else
				rowView = view;
			//name_phno_address_city_img

			final TextView name=(TextView)rowView.findViewById(R.id.name_txt);
			final TextView phoneNo=(TextView)rowView.findViewById(R.id.phone_txt);
			TextView cityText = rowView.findViewById(R.id.city_txt);
			TextView districtText = rowView.findViewById(R.id.district_txt);

			ImageView iv = (ImageView) rowView.findViewById(R.id.img);

			TextView btn = rowView.findViewById(R.id.more_txt);
			btn.setBackgroundColor(Utils.getThemeColor());

			// The photo is loaded only when its string is longer than 5 characters. An empty value
			// shows the default image.
			if(items.get(position).get("photo").toString().length() > 5) {

				Glide.with(context).load(items.get(position).get("photo").toString())
						.circleCrop()
						.placeholder(R.drawable.sytaria_empty)
						.error(R.drawable.sytaria_empty)
						.into(iv);
			}else {
				iv.setImageResource(R.drawable.sytaria_empty);
			}

			name.setText(""+items.get(position).get("name").toString());
			// The row shows the stored number only when it equals "+91XXXXXXXXXX". Otherwise it
			// shows the "Show Phone Number" label, which PhoneClickListener checks for.
			phoneNo.setText(items.get(position).get("mobileno").toString().equals("+91XXXXXXXXXX") ? "" + items.get(position).get("mobileno").toString() : "Show Phone Number");

			cityText.setText(""+items.get(position).get("city_name").toString());
			districtText.setText(""+items.get(position).get("district_name").toString());

			class PhoneClickListener implements View.OnClickListener{
				@Override
				public void onClick(View view) {
					// The notice dialog opens only while the label is showing. After the number
					// replaces it, taps do nothing.
					if(phoneNo.getText().toString().equals("Show Phone Number")){

						final Dialog mDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
						mDialog.setContentView(R.layout.nodate_dia);
						mDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						Button dialogButton = (Button) mDialog.findViewById(R.id.btnSet);
						Button exit = (Button) mDialog.findViewById(R.id.btnok);
						TextView privacy = (AppCompatTextView) mDialog.findViewById(R.id.head_txt1);
						TextView title = (AppCompatTextView) mDialog.findViewById(R.id.head_txt);
						TextView noticeText = (AppCompatTextView) mDialog.findViewById(R.id.editText1);

						dialogButton.setText("हां");
						exit.setText("नहीं");
						privacy.setText("Privacy notice");
						title.setVisibility(View.GONE);
						privacy.setVisibility(View.VISIBLE);

						// Type values "1" to "4" pick the notice text. Any other type keeps the
						// layout's own text.
						if(items.get(position).get("type").toString().equals("1")){
							noticeText.setText("मैं इसके द्वारा वादा करता हूं कि मैं इस फोन नंबर का उपयोग सिर्फ ज्योतिष के बारे में जानकारी प्राप्त करने के लिए कर रहा हूँ। मैं किसी भी अवांछित उद्देश्यों के लिए इसका उपयोग नहीं करूंगा।");
						}else if(items.get(position).get("type").toString().equals("2")){
							noticeText.setText("मैं इसके द्वारा वादा करता हूं कि मैं इस फोन नंबर का उपयोग सिर्फ पूजा के लिए जानकारी प्राप्त करने के लिए कर रहा हूँ। मैं किसी भी अवांछित उद्देश्यों के लिए इसका उपयोग नहीं करूंगा।");
						}else if(items.get(position).get("type").toString().equals("3")){
							noticeText.setText("मैं इसके द्वारा वादा करता हूं कि मैं इस फोन नंबर का उपयोग सिर्फ वास्तु के बारे में जानकारी प्राप्त करने के लिए कर रहा हूँ। मैं किसी भी अवांछित उद्देश्यों के लिए इसका उपयोग नहीं करूंगा।");
						}else if(items.get(position).get("type").toString().equals("4")){
							noticeText.setText("मैं इसके द्वारा वादा करता हूं कि मैं इस फोन नंबर का उपयोग सिर्फ अंक ज्योतिष के जानकारी प्राप्त करने के लिए कर रहा हूँ। मैं किसी भी अवांछित उद्देश्यों के लिए इसका उपयोग नहीं करूंगा।");
						}


						dialogButton.setBackgroundColor(Utils.getThemeColor());
						exit.setBackgroundColor(Utils.getThemeColor());
						privacy.setBackgroundColor(Utils.getThemeColor());

						dialogButton.setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										// The label is replaced only when the stored number
										// differs from the masked value.
										if(!items.get(position).get("mobileno").toString().equals("+91XXXXXXXXXX"))
										{
											phoneNo.setText(""+items.get(position).get("mobileno").toString());
										}

										mDialog.dismiss();
									}
								});

						exit.setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mDialog.dismiss();
									}
								});

						mDialog.show();

					}
				}
			}

			phoneNo.setOnClickListener(new PhoneClickListener());


			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Utils.isNetworkAvailable(context)) {
						// The selection is passed to Preview_progi through preferences rather than
						// intent extras, and both values are stored before the activity starts.
						preferences.putString(context,"item_type_id",items.get(position).get("userid").toString());
						preferences.putString(context,"item_other_photo",items.get(position).get("other_photo").toString());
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
	 * Builds one filter entry from the district and city fields and stores it as the only entry in
	 * sytaria_main.savedItems. It copies the entry back into the filter strings, resets paging and
	 * starts ProfileLoadTask.
	 */
	public void applyFilters() {

		//filters
		HashMap post;

		// With no earlier entry, the four other filters are saved empty. With an earlier entry,
		// their current values are kept.
		if (sytaria_main.savedItems.size() == 0) {

			post=new HashMap<>();

			if (districtField.getText().toString().trim().length()!= 0) {
				post.put("district_txt", "" + districtField.getText().toString());
				// Example: a district field showing a name with tag "12" saves district "12", so
				// the request sends district=12.
				post.put("district", ""+districtField.getTag().toString());

			}else{
				post.put("district","");
				post.put("district_txt","");
			}

			if (cityField.getText().toString().trim().length() != 0) {

				post.put("city_txt", "" + cityField.getText().toString());
				post.put("city", "" + cityField.getTag().toString());

			}else{
				post.put("city","");
				post.put("city_txt","");
			}

			post.put("cate", "");
			post.put("gender", "");
			post.put("education", "");
			post.put("exp_minValue", "");

		} else {

			// Clearing the list here ensures only the new entry is in it after the add below.
			sytaria_main.savedItems.clear();

			post=new HashMap<>();

			if (districtField.getText().toString().trim().length()!= 0) {
				post.put("district_txt", "" + districtField.getText().toString());
				post.put("district", "" + districtField.getTag().toString());

				districtFilter = "" + districtField.getTag().toString();
			}else{
				post.put("district","");
				post.put("district_txt","");

				districtFilter="";
			}

			if (cityField.getText().toString().trim().length() != 0) {
				post.put("city_txt", "" + cityField.getText().toString());
				post.put("city", "" + cityField.getTag().toString());

				cityFilter = "" + cityField.getTag().toString();

			}else{
				post.put("city","");
				post.put("city_txt","");

				cityFilter = "";
			}

			post.put("cate",categoryFilter);
			post.put("gender", genderFilter);
			post.put("education", educationFilter);
			post.put("exp_minValue", experienceFilter);
		}

		// After this add, savedItems holds exactly one entry.
		sytaria_main.savedItems.add(post);

		//init_load
		pageNumber = 0;
		loadedCount = 0;
		requestedCount = 0;
		profiles.clear();
		listView.removeFooterView(loadingFooter);
		listView.removeFooterView(endFooter);
		adapter.notifyDataSetChanged();
		refreshLayout.setRefreshing(true);
		emptyLayout.setVisibility(View.GONE);
		loadingComplete = 0;

		if (sytaria_main.savedItems.size() != 0) {

			// The filter strings are always refreshed from the entry just saved, so the request
			// matches what the fields show.
			districtFilter=""+sytaria_main.savedItems.get(0).get("district").toString();
			cityFilter=""+sytaria_main.savedItems.get(0).get("city").toString();
			categoryFilter=""+sytaria_main.savedItems.get(0).get("cate").toString();
			genderFilter=""+sytaria_main.savedItems.get(0).get("gender").toString();
			educationFilter=""+sytaria_main.savedItems.get(0).get("education").toString();
			experienceFilter=""+sytaria_main.savedItems.get(0).get("exp_minValue").toString();

		} else {

			districtFilter="";
			cityFilter="";
			categoryFilter="";
			genderFilter="0";
			educationFilter="";
			experienceFilter="";
		}

		System.out.println("filter_val - district_txt : "+districtFilter);
		System.out.println("filter_val - taluk_txt : "+cityFilter);
		System.out.println("filter_val - cate : "+categoryFilter);
		System.out.println("filter_val - gender : "+genderFilter);
		System.out.println("filter_val - education : "+educationFilter);
		System.out.println("filter_val - exp_minValue : "+experienceFilter);

		new ProfileLoadTask().execute();
	}


	/**
	 * Shows the district picker when districts are loaded. A choice sets the district field,
	 * clears the city, and reloads through applyFilters.
	 */
	public void showDistrictPicker(){

		if (!districts.isEmpty()) {

			ItemPickerDialog<TitledItem> pickerDialog = new ItemPickerDialog<>(getActivity(), "राज्य का चयन करें", "राज्य की खोज करने के लिए", null, districts, new ListItemListener() {

				@Override
				public void onItemSelected(ListDialogHandle dialog, Object item, int position) {

					TitledItem selectedTitle = (TitledItem) item;
					districtField.setText("" + selectedTitle.title);
					districtField.setTag("" + selectedTitle.id);

					// The city is cleared so applyFilters sends an empty city instead of a city
					// from the previous district.
					cityField.setText("");
					cityField.setTag("");

					dialog.dismiss();
					applyFilters();
				}
			});


			pickerDialog.show();

		}
	}


}
