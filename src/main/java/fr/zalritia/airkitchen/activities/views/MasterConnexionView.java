/*
 * Builds and drives the screen a pad uses to connect to a master device. generateView inflates the
 * layout and wires the listeners. If any master is already known, it shows the connected panel
 * with that master's details. In NEW_CAISSE mode it then swaps in the connection panel. A
 * connection starts by scanning a QR code whose JSON holds ip, port, lib and uuid_lm. A valid scan
 * stores the uuid and label on TabletDeviceHolder, then calls tryConnect on the main thread. The
 * holder field is created only in displayCaisseConnectee, and connectNewCaisse relies on it when
 * an active master exists.
 */
package fr.zalritia.airkitchen.activities.views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.graphics.animation.AnimationUtils;
import fr.zalritia.commons.popup.LMBSVProgressHUD;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.commons.scanner.CameraScanner;
import fr.zalritia.commons.scanner.ScannerUtils;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.barcode.BarCodeListener;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.services.PadCommunicationDaemon;
import fr.zalritia.core.clientServeur.services.PadConnexionProcess;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.logger.Log_Dev;
import fr.zalritia.core.utils.GetterUtil;
import fr.zalritia.tpe.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterConnexionView {

    private MasterHolder holder;
    private OnLoadCaisseState onLoadCaisseState;

    private Activity activity;
    private PadConnexionProcess.ConnexionListener listener;
    private View layout;
    /**
     * NORMAL starts a PadConnexionProcess after a scan. NEW_CAISSE opens on the connection panel,
     * and a scan there rewrites the active master's address.
     */
    private Connect_MODE viewMode;

    private View layoutConnexionCaisse;
    private View layoutCaisseConnectee;
    private View layoutSaisirIp;
    private EditText edtSaisirIP;
    private EditText edtSaisirPort;
    private View  layoutInfosAvancees;
    private View btnConnecterAutreCaisse;

    public MasterConnexionView(Activity activity, PadConnexionProcess.ConnexionListener listener, OnLoadCaisseState onLoadCaisseState){
        this(activity, Connect_MODE.NORMAL, listener, onLoadCaisseState);
    }

    public MasterConnexionView(Activity activity, Connect_MODE viewMode, PadConnexionProcess.ConnexionListener listener, OnLoadCaisseState onLoadCaisseState){
        this.activity = activity;
        this.viewMode = viewMode;
        this.listener = listener;
        this.onLoadCaisseState = onLoadCaisseState;
    }

    /**
     * Overlay created by the daemon's lock callback and dismissed by unLock.
     */
    private LMBSVProgressHUD progress;
    public View generateView(){
        // Must run before any click listener fires, since every listener reaches into layout.
        layout = activity.getLayoutInflater().inflate(R.layout.pad_connexion_layout, null, false);
        initContent();
        // connectNewCaisse runs after initContent so that the views it uses have been looked up.
        if(viewMode == Connect_MODE.NEW_CAISSE){
            connectNewCaisse();
        }

        return layout;
    }

    private void initContent(){
        // Registers this screen as the communication daemon's pad listener. lock and unLock both
        // post their work to the UI thread, so the daemon may call them from any thread.
        PadCommunicationDaemon.getInstance().setOnPadListener(new PadCommunicationDaemon.PadDaemonListener() {
            @Override
            public void lock() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress = new LMBSVProgressHUD(activity);
                        progress.show(activity, "");
                    }
                });
            }

            @Override
            public void unLock() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An unLock that arrives before any lock finds progress null and does
                        // nothing.
                        if(progress != null) {
                            progress.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onPause() {

            }
        });
        layoutConnexionCaisse = layout.findViewById(R.id.layout_connexion_caisse);

        layoutCaisseConnectee = layout.findViewById(R.id.layout_caisse_connectee);
        // A tap on the connected panel hands control to the OnLoadCaisseState callback.
        layoutCaisseConnectee.setOnClickListener(v -> onLoadCaisseState.onLoadCaisseState());

        layoutSaisirIp = layout.findViewById(R.id.layout_saisir_ip);
        edtSaisirIP = layout.findViewById(R.id.edt_saisir_ip);
        edtSaisirPort = layout.findViewById(R.id.edt_saisir_port);
        // The manual IP and port fields start hidden, and so do their label and validate button
        // further down. This leaves the scanner as the way to enter an address.
        edtSaisirIP.setVisibility(View.GONE);
        edtSaisirPort.setVisibility(View.GONE);
        layoutInfosAvancees = layout.findViewById(R.id.layout_infos_avancees);
        btnConnecterAutreCaisse = layout.findViewById(R.id.btn_connecter_autre_caisse);

        layout.findViewById(R.id.config_connexion_btn_scan).setOnClickListener(onClickScanner);
        layout.findViewById(R.id.txt_saisir_adresse_ip).setVisibility(View.GONE);
        layout.findViewById(R.id.img_btn_valider_ip).setVisibility(View.GONE);
        layout.findViewById(R.id.txt_infos_avancees).setOnClickListener(onClickInfosAvancees);
        btnConnecterAutreCaisse.setOnClickListener(onClickConnecterAutreCaisse);
        // When any master is known, the connected panel is shown for the active master, which may
        // be null. In that case the panel appears without details.
        if(PadSlaveService.getInstance().getLstMasters().size() > 0){
            displayCaisseConnectee(PadSlaveService.getInstance().getActifMaster());
        }
    }

    private void displayCaisseConnectee(TabletDevice master) {
        layoutCaisseConnectee.setVisibility(View.VISIBLE);
        layoutConnexionCaisse.setVisibility(View.GONE);
        this.holder = new MasterHolder(master, layoutCaisseConnectee);
        // The holder is created even for a null master, so connectNewCaisse can later reach its
        // text views.
        if(master != null){
            initInfosAvancees();
        }
    }

    private View.OnClickListener onClickScanner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scanning starts only with a network available. Otherwise a warning popup is shown.
            if (CommonsCore.isNetworkAvailable(activity)) {
                ScannerUtils.startCamera(activity, CameraScanner.SCAN_MODE.Popup, barCodeListener);
            } else {
                MessagePopupNice.create(activity.getString(R.string.verif_etat_internet), activity.getString(R.string.warning)).show(activity);
            }
        }
    };

    private View.OnClickListener saisirIP = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnimationUtils.expandOrCollapse(layoutSaisirIp);
        }
    };

    /**
     * Hides the advanced-info link and reveals the details and the button for connecting another
     * master.
     */
    private View.OnClickListener onClickInfosAvancees = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            layout.findViewById(R.id.txt_infos_avancees).setVisibility(View.GONE);
            layoutInfosAvancees.setVisibility(View.VISIBLE);
            btnConnecterAutreCaisse.setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener onClickConnecterAutreCaisse = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            connectNewCaisse();
        }
    };

    private static class MasterHolder{
        TabletDevice master;
        ImageView img;
        TextView txtStatus;

        private TextView txtNomAppareil;
        private TextView txtWifi;
        TextView txtIP;
        TextView txtPort;


        private MasterHolder(TabletDevice master, View layoutCaisseConnectee){
            this.master = master;
            this.img = layoutCaisseConnectee.findViewById(R.id.img_wifi_indicator);
            this.txtStatus = layoutCaisseConnectee.findViewById(R.id.txt_label_wifi);

            this.txtNomAppareil = layoutCaisseConnectee.findViewById(R.id.txt_nom_appareil);
            this.txtWifi = layoutCaisseConnectee.findViewById(R.id.txt_wifi);
            this.txtIP = layoutCaisseConnectee.findViewById(R.id.txt_ip);
            this.txtPort = layoutCaisseConnectee.findViewById(R.id.txt_port_ecoute);
        }

        void refreshUI(){
            // Shows green and the connected label only when the master is both active and
            // connected. Any other state shows red and the unreachable label.
            if(master.isActif() && master.isConnected()){
                img.setColorFilter(Color.GREEN);
                txtStatus.setText(Utils.getString(R.string.pad_connected));
            }else {
                img.setColorFilter(Color.RED);
                txtStatus.setText(Utils.getString(R.string.caisse_inaccessible));
            }
        }
    }

    private BarCodeListener barCodeListener = new BarCodeListener() {
        @Override
        public void onBarCodeScanned(final String data) {
            try {
                // Expects a JSON object with ip, port, lib and uuid_lm. getString throws
                // JSONException for a missing key or malformed data, which ends in the catch below
                // with an error toast.
                JSONObject jsonObject = new JSONObject(data);
                final String ip = jsonObject.getString("ip");
                final String port = jsonObject.getString("port");
                final String lib = jsonObject.getString("lib");
                final String uuid = jsonObject.getString("uuid_lm");
                // A blank ip, port or uuid reopens the scanner for another try. A blank lib is
                // accepted.
                if (StringUtils.isAnyBlank(ip, port, uuid)) {
                    Log_Dev.pad.e(MasterConnexionView.class, "onBarCodeScanned", "IP " + ip + " / PORT " + port + " / UUID " + uuid);
                    ScannerUtils.startCamera(activity, CameraScanner.SCAN_MODE.Popup, barCodeListener);
                }else{
                    TabletDeviceHolder.getInstance().setUuid(uuid);
                    TabletDeviceHolder.getInstance().setDeviceLib(lib);

                    // The rest runs through the main looper, so the check and the connection
                    // happen on the UI thread whatever thread delivered the scan.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            String[] splits = ip.split("\\.");
                            boolean ipZeros = true;
                            for(int i = 0; i < splits.length; i++){
                                if(GetterUtil.getInt(splits[i]) != 0){
                                    ipZeros = false;
                                    break;
                                }
                            }

                            if(!ipZeros) {
                                tryConnect(ip, GetterUtil.getInt(port));
                            }else{
                                MessagePopupNice.create(activity.getString(R.string.generate_new_qr_code), activity.getString(R.string.code_invalide)).show(activity);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                Log_Dev.pad.e(MasterConnexionView.class, "onBarCodeScanned", e.getMessage());
                Toast.makeText(activity, activity.getString(R.string.erreur_survenue), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    };

    private void initInfosAvancees() {
        // The device name is this device's model. Wi-Fi, IP and port come from the master.
        holder.txtNomAppareil.setText(Build.MODEL);
        holder.txtWifi.setText(holder.master.getWifi());
        holder.txtIP.setText(holder.master.getIp());
        holder.txtPort.setText(GetterUtil.getString(holder.master.getPort()));

        holder.refreshUI();
    }

    private void connectNewCaisse(){
        // Makes the connection area wrap its content and shows the connection panel in place of
        // the connected one, with the new-master heading.
        layout.findViewById(R.id.layout_connexion).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutCaisseConnectee.setVisibility(View.GONE);
        btnConnecterAutreCaisse.setVisibility(View.GONE);
        ((TextView)layout.findViewById(R.id.txt_nouvelle_caisse)).setText(activity.getResources().getText(R.string.connecter_a_une_nouvelle_caisse));
        layoutConnexionCaisse.setVisibility(View.VISIBLE);

        // Relies on holder having been created by displayCaisseConnectee, which initContent calls
        // whenever a master is known. The holder's IP and port fields then show the active
        // master's current address.
        if(PadSlaveService.getInstance().getActifMaster() != null) {
            holder.master = PadSlaveService.getInstance().getActifMaster();
            holder.txtIP.setText(holder.master.getIp());
            holder.txtPort.setText(GetterUtil.getString(holder.master.getPort()));
        }
    }

    public enum Connect_MODE{NORMAL, NEW_CAISSE}

    private void tryConnect(String ip, int port){
        // In NEW_CAISSE mode the active master, which must exist, is updated in place and success
        // is reported at once, with no connection attempt here. In NORMAL mode a new
        // PadConnexionProcess is started and reports to the same listener.
        if(viewMode == Connect_MODE.NEW_CAISSE) {
            TabletDevice master = PadSlaveService.getInstance().getActifMaster();
            master.setIp(ip);
            master.setPort(port);
            listener.onSuccess();
        }else {
            new PadConnexionProcess(ip, port, listener).start();
        }
    }


    public static interface OnLoadCaisseState{
        void onLoadCaisseState();
    }
}
