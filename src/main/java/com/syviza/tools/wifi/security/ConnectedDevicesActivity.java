/*
 * Finds the hosts that answer on the phone's Wi-Fi subnet, stores them per SSID in a local
 * database, and lets the user rename them. onCreate reads the SSID, fills the header views through
 * getCurrentWiFi and starts AsyncTaskRunner. Its background step calls getLocalIpAddress, which
 * runs the subnet probe in getConnectedDevices; onPostExecute then lists the stored rows for the
 * SSID through CustomAdapter. A row click fills the ip and id_ fields, which the OK button of the
 * in-layout dialog uses to update that row and rebuild the list. onResume chooses between a banner
 * ad and a hidden ad container from FastSave flags, and leaving the screen saves the stored row
 * count to preferences.
 */
package com.syviza.tools.wifi.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.syviza.tools.wifi.security.classes.WifiGetSet;
import com.syviza.tools.wifi.security.sqlite.DatabaseHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

public class ConnectedDevicesActivity extends AppCompatActivity {
    /**
     * Reassigned on every probe iteration of getConnectedDevices to read the DHCP gateway.
     */
    WifiManager wifi;
    /**
     * This phone's IPv4 address as chosen by getLocalIpAddress; null until that runs.
     * getConnectedDevices compares probed hosts against it to tag "My Device".
     */
    String actualConnectedToNetwork = null;
    Button btn_ok;
    EditText edt_name;
    RelativeLayout rel_dialog;
    DatabaseHelper databaseHelper;
    /**
     * ip and id_ hold the list row picked in onItemClick and are read by the OK button. ssid is
     * the quote-free network name used as the database key. ip_name and ip_address are overwritten
     * for each reachable host.
     */
    String ip,ssid,ip_name,ip_address;
    int id_;
    /**
     * Gets one "address label" string per reachable host found by the probe.
     */
    ArrayList<String> save_data;
    ListView list_network;
    CustomAdapter adapter;
    TextView txt_rssi,txt_netid,txt_con,txt_freq,txt_ssid;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;
    LottieAnimationView animationView;
    ActionBar actionBar;
    TextView txt_actionTitle;
    /**
     * Holds the latest instance, set in onCreate.
     */
    public static Activity connected_activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected);
        connected_activity=this;
        // A permit-all thread policy stops StrictMode from flagging network or disk work on
        // whichever thread does it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setUpActionBar();
        rel_dialog=findViewById(R.id.rel_dialog);
        // The rename dialog starts hidden, and a tap on its overlay hides it again.
        rel_dialog.setVisibility(View.GONE);
        rel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_dialog.setVisibility(View.GONE);
            }
        });
        edt_name=findViewById(R.id.edt_name);
        btn_ok=findViewById(R.id.btn_ok);
        databaseHelper = new DatabaseHelper(this);
        save_data=new ArrayList<>();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // getSSID wraps a UTF-8 name in double quotes, so "\"HomeNet\"" becomes HomeNet here. The
        // stored rows are keyed by this form.
        ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        Log.e("ssid",""+ssid);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Updates the row chosen by the last item click. Before any click, ip is null and
                // id_ is 0.
                databaseHelper.updatewifidata(ip,edt_name.getText().toString(),ssid,String.valueOf(id_));

                    rel_dialog.setVisibility(View.GONE);
                    list_network = findViewById(R.id.list_network);
                    // Rebuilding the adapter from a fresh query makes the new name show.
                    adapter = new CustomAdapter(ConnectedDevicesActivity.this, databaseHelper.getwifilist(ssid));
                    list_network.setAdapter(adapter);
            }
        });
        txt_ssid=findViewById(R.id.txt_ssid);
        txt_freq=findViewById(R.id.txt_freq);
        txt_rssi=findViewById(R.id.txtrssi);
        txt_netid=findViewById(R.id.txt_netid);
        txt_con=findViewById(R.id.txtcon);
        // The probe runs only with Wi-Fi enabled. Otherwise no adapter is set and the list stays
        // empty.
        if(wifiManager.isWifiEnabled()) {
            getCurrentWiFi();
            AsyncTaskRunner runner = new AsyncTaskRunner();
            runner.execute();
        } else {
            CatchyClass.ShowErrorToast(this,"Wifi is not enabled!");
        }
    }
    /**
     * Fills the header views only when the Wi-Fi network is connected and the SSID is non-empty.
     * This name keeps its quotes, unlike the ssid field.
     */
    public void getCurrentWiFi() {
        ConnectivityManager manager = (ConnectivityManager) ConnectedDevicesActivity.this.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork.isConnected()) {
            final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null) {
                if(!TextUtils.isEmpty(wifiInfo.getSSID())) {
                    String name = wifiInfo.getSSID();
                    String status = wifiInfo.getSupplicantState().toString();
                    int freq = wifiInfo.getFrequency();
                    int netId = wifiInfo.getNetworkId();
                    int rssi = wifiInfo.getRssi();
                    String mac = wifiInfo.getMacAddress();
                    int ip = wifiInfo.getIpAddress();
                    int netspeed= wifiInfo.getLinkSpeed();
                    txt_ssid.setText("" + name);
                    txt_freq.setText("Frequency: " + freq);
                    txt_rssi.setText("RSSI: " + rssi);
                    txt_netid.setText("Network Id: " + netId);
                }
            }
        }
    }
    public void getwificonnectedlist(){
        isConnectedToServer();
    }
    /**
     * Reads the ARP cache without a reachability filter and returns true as soon as an entry's IP
     * string matches actualConnectedToNetwork, used as a String.matches pattern.
     */
    public boolean isConnectedToServer() {
        ArrayList<ClientScanResult> mClients=getClientList(false);
        for(ClientScanResult clientScanResult: mClients) {
            Log.e("IP Address56", clientScanResult.getIpAddr());
            if(clientScanResult.getIpAddr().matches(actualConnectedToNetwork)) return true;
        }
        return false;
    }
    /**
     * Runs on the AsyncTask's background thread. When Wi-Fi is connected, it takes the Wi-Fi
     * address and runs the full 256-address probe as a side effect. It then falls back to the
     * first non-loopback IPv4 address of any interface, and last to 127.0.0.1.
     */
    public String getLocalIpAddress() {
        ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager != null && connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            actualConnectedToNetwork  = getWifiIp();
            Log.e("Ipaddress",""+actualConnectedToNetwork);
            getConnectedDevices(actualConnectedToNetwork);
        }

        if (TextUtils.isEmpty(actualConnectedToNetwork)){
            actualConnectedToNetwork = getNetworkInterfaceIpAddress();
            Log.e("Ipaddress123",""+actualConnectedToNetwork);
        }

        if (TextUtils.isEmpty(actualConnectedToNetwork)){
            actualConnectedToNetwork = "127.0.0.1";
        }

        return actualConnectedToNetwork;
    }

    /**
     * Returns null when the Wi-Fi service is missing or disabled; otherwise it formats the int
     * address as dotted text.
     */
    private String getWifiIp() {
        WifiManager mgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (mgr != null && mgr.isWifiEnabled()){
            // The address int holds the octets in little-endian order
            int ip = mgr.getConnectionInfo().getIpAddress();
            return ((ip & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "." + ((ip >>>= 8) & 0xFF));
        }

        return null;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. It returns null
     * when there is none or when enumeration throws.
     */
    public String getNetworkInterfaceIpAddress() {
        try {
            for (Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces(); networkInterfaceEnumeration.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                for (Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses(); inetAddressEnumeration.hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        final String address = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(address)){
                            return address;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("IP Address", "getLocalIpAddress", e);
        }

        return null;
    }
    public ArrayList<ClientScanResult> getClientList(boolean onlyReachables) {
        // Uses a 300 ms reachability timeout per entry.
        return getClientList(onlyReachables, 300);
    }
    /**
     * Parses the kernel ARP table line by line, splitting on runs of spaces. Column 0 is the IP, 3
     * the MAC and 5 the device. Every MAC-shaped entry is probed, even when onlyReachables is
     * false, so each costs up to reachableTimeout.
     */
    public ArrayList<ClientScanResult> getClientList(boolean onlyReachables, int reachableTimeout) {
        BufferedReader br = null;
        ArrayList<ClientScanResult> result = null;

        try {
            result = new ArrayList<ClientScanResult>();
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                String[] splitted = line.split(" +");

                if ((splitted != null) && (splitted.length >= 4)) {
                    // Basic sanity check
                    String mac = splitted[3];

                    // Only a shape check, which drops the header row and any line whose fourth
                    // token is not six colon-joined pairs.
                    if (mac.matches("..:..:..:..:..:..")) {
                        boolean isReachable = InetAddress.getByName(splitted[0]).isReachable(reachableTimeout);

                        if (!onlyReachables || isReachable) {
                            result.add(new ClientScanResult(splitted[0], splitted[3], splitted[5], isReachable));
                        }
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                Log.e(this.getClass().toString(), e.getMessage());
            }
        }

        return result;
    }

    /**
     * Get Current Network SSID Name.
     */
    public static String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only connectivity of the active network is checked, not its type, so the SSID is read
        // from WifiManager either way. It is returned with quotes, or null when there is no active
        // network.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return null;
        }
        if (networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                ssid = connectionInfo.getSSID();
                Log.e("ssid", connectionInfo.getRssi() + "::::::" + connectionInfo.getSupplicantState());
            }

        }

        return ssid;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("App","OnActivity Result.");
        // Only request code 101 is handled, and the overlay check runs only on API 23 and above.
        if (requestCode==101) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }

    }
    String ad="";
    ArrayList<InetAddress> ret;
    InetAddress currentPingAddress;
    public ArrayList<InetAddress> getConnectedDevices(String ip){
        ret=new ArrayList<InetAddress>();
        String[] parts = ip.split("\\.");
        int timeout=10;
        int i=0;
        for (i=0;i<= 255;i++) {
            try {
                currentPingAddress= InetAddress.getByName(parts[0] + "." + parts[1] + "." + parts[2] + "." +Integer.toString(i));
                ad=currentPingAddress.toString();
                wifi=(WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String ip2 = Formatter.formatIpAddress(wifi.getDhcpInfo().gateway);
                try {
                    if (currentPingAddress.isReachable(timeout)) {
                        ip_address=currentPingAddress.getHostAddress();
                        // A host is labelled by matching: the DHCP gateway is "Unknown Device",
                        // this phone's address is "My Device", and anything else is "Android
                        // Device".
                        if (currentPingAddress.getHostAddress().equals(ip2)) {
                            ip_name="Unknown Device";
                            save_data.add(currentPingAddress.getHostAddress()+" "+"Unkonwn Device");
                        } else if (currentPingAddress.getHostAddress().equals(actualConnectedToNetwork)) {
                            ip_name="My Device";
                            save_data.add(currentPingAddress.getHostAddress()+" "+"My Device");
                        }
                        else {
                            ip_name="Android Device";
                            save_data.add(currentPingAddress.getHostAddress()+" "+"Android Device");
                        }
                        // Inserts only when no row exists for this address and SSID. Repeat scans
                        // then add no duplicates and keep names the user changed.
                        if(databaseHelper.getwifi(currentPingAddress.getHostAddress(),ssid).size()==0){
                            databaseHelper.addwifidata(ip_name,currentPingAddress.getHostAddress(),ssid);
                        }
                        ret.add(currentPingAddress);
                        ad=currentPingAddress.toString();
                        Log.d("MyApp", ad);
                        Log.e("hostname",currentPingAddress.getCanonicalHostName()+"::"+currentPingAddress.getAddress()+"::"+currentPingAddress.getHostAddress()+"::"+currentPingAddress.getHostName());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }
    /**
     * Hides the built-in title in favour of the toolbar's own text view and shows the up arrow,
     * which onOptionsItemSelected handles.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setText("Connected Devices");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow takes the back path, so it also finishes with the fade and saves the
            // count.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Runs on every resume. Ads are hidden when REMOVE_ADS is set or the device is offline. EEA
     * users without saved consent go to the consent flow and get no banner yet. Everyone else goes
     * on to AdsProcess.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (CatchyClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        CatchyClass.DoConsentProcess(this, this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {
        // FireBaseInitializeApp sets this flag at startup from the installer check, so only Play
        // Store installs load a banner.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {

        try {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);
            Bundle extras = new Bundle();
            // The "npa"="1" extra asks AdMob for non-personalized ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }
            AdView adView = new AdView(ConnectedDevicesActivity.this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CatchyHelper.ad_mob_banner_id);
            adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout);
            // Each resume builds a new AdView, and clearing the container first keeps one banner
            // instead of a stack.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(adView, adParams);
        } catch (Exception e)
        {
            // On failure the container stays visible but has no new banner.
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute shows the loading animation on the UI thread, and doInBackground runs the
     * address lookup and subnet probe. onPostExecute returns to the UI thread and lists the stored
     * rows. CustomAdapter.getView hides the animation.
     */
    private class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            getLocalIpAddress();
            return null;
        }

        @Override
        protected void onPreExecute() {

            animationView=findViewById(R.id.animation_view_plus);
                animationView.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            list_network = findViewById(R.id.list_network);
            adapter = new CustomAdapter(ConnectedDevicesActivity.this, databaseHelper.getwifilist(ssid));
            list_network.setAdapter(adapter);
            // Counts the rows getwifilist returns for this SSID, not the hosts in the probe
            // result. With no rows, this reads 0 while the list still draws one placeholder row.
            txt_con.setText("Connected: "+databaseHelper.getwifilist(ssid).size());
            // Stores the clicked row's ip and id so the OK button can update that row. Each
            // getwifilist call queries again. A click on the placeholder row, which holds no device,
            // closes the dialog again.
            list_network.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        rel_dialog.setVisibility(View.VISIBLE);
                        edt_name.setText("" + databaseHelper.getwifilist(ssid).get(position).name);
                        edt_name.setCursorVisible(true);
                        edt_name.setFocusable(true);
                        edt_name.setSelection(edt_name.getText().toString().length());
                        ip = databaseHelper.getwifilist(ssid).get(position).getIp();
                        id_ = databaseHelper.getwifilist(ssid).get(position).getId();
                    } catch (Exception e) {
                        rel_dialog.setVisibility(View.GONE);
                    }

                }
            });
        }
    }
    /**
     * Binds WifiGetSet rows to wifi_row_item views. getItem and getItemId return the position
     * itself, so row data is read by position from data or from a new query.
     */
    public class CustomAdapter extends BaseAdapter
    {
        private  Activity activity;
        private  ArrayList<WifiGetSet> data;
        private  LayoutInflater inflater=null;
        int i=0;

        public CustomAdapter(Activity activity, ArrayList<WifiGetSet> data) {
            this.activity = activity;
            this.data = data;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            // An empty list still reports one row, so the layout is drawn once and getView can
            // hide the animation.
            if(data.size()<=0)
                return 1;
            return data.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches a row's two text views on the recycled view through setTag, so findViewById runs
         * only on inflation.
         */
        public class ViewHolder
        {
            public TextView text_ip,text_name;

        }
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;

            if (convertView == null) {
                vi = inflater.inflate(R.layout.wifi_row_item, null);
                holder = new ViewHolder();

                holder.text_ip = vi.findViewById(R.id.txt_ip);
                holder.text_name = vi.findViewById(R.id.txt_name);
                vi.setTag(holder);
            }
            else
                holder = (ViewHolder) vi.getTag();
            // On the placeholder row, data.get throws, the catch still hides the animation, and
            // the row keeps its layout's default text.
            try {
                holder.text_ip.setText(data.get(position).getIp());
                holder.text_name.setText(data.get(position).getName());
                animationView.setVisibility(View.GONE);
            } catch (Exception e) {
                animationView.setVisibility(View.GONE);
            }

            return vi;
        }

    }
    /**
     * After the activity finishes, the stored row count for the SSID is written as a string under
     * "connected" in the "boost" preferences.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
        SharedPreferences.Editor editor1 = getSharedPreferences("boost", MODE_PRIVATE).edit();
        editor1.putString("connected", ""+databaseHelper.getwifilist(ssid).size());
        editor1.apply();
    }

    private void BackScreen() {
        finish();
        // The fade pair replaces the default exit animation for this finish.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
