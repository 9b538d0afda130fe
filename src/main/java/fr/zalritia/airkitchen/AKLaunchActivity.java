/*
 * Startup screen that picks the first path: create a lite profile when none exists, show the
 * master connection view, or initialise the slave pad service. Each path ends in loadCaisseState,
 * which asks for the opening data and either opens login or the cart, or reports an error. Failed
 * requests are retried on a timer until testNb runs out, then lead to a retry/give-up prompt or an
 * error popup. manageError gathers most failures into one popup: validating returns to the master
 * connection view and closing quits the app.
 */
package fr.zalritia.airkitchen;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import fr.zalritia.airkitchen.activities.views.MasterConnexionView;
import fr.zalritia.commons.activities.login.LoginActivity;
import fr.zalritia.commons.activities.panier.Panier;
import fr.zalritia.commons.activities.synchronisation.SynchronisationView;
import fr.zalritia.commons.popup.communication.MessagePopupNice;
import fr.zalritia.commons.popup.communication.YesNoPopupNice;
import fr.zalritia.commons.ui.RCFragmentActivity;
import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.exchange.CSE_Actions;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.clientServeur.services.PadConnexionProcess;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.config.manager.RoverCashProfiles;
import fr.zalritia.core.database.LMBDatabase;
import fr.zalritia.core.logger.Log_Dev;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;

import java.util.Timer;
import java.util.TimerTask;

public class AKLaunchActivity extends RCFragmentActivity implements PadConnexionProcess.ConnexionListener {
    /**
     * Intent extra; when true the slave service is skipped and the master connection view is shown
     * directly.
     */
    public static final String MASTER_PAD_VIEW = "master_pad_view";

    /**
     * Retries left for loadCaisseState. Starting at 3, the request runs at most four times: errors
     * with 3, 2 and 1 left retry, and the error with 0 left gives up.
     */
    private int testNb = 3;
    private Timer timer;

    private boolean isLaunchMasterPadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; without extras the flag stays false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isLaunchMasterPadView = extras.getBoolean(MASTER_PAD_VIEW);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak_pad_launch_loading_view);
        // An empty profile list means first launch, so a lite profile and its database are created
        // instead of contacting a master.
        if (RoverCashProfiles.getAllProfiles(false).isEmpty()) {
            createNewProfile();
        } else {
            launchPadSlaveService();
        }
    }

    private void createNewProfile() {
        RoverCashProfile liteProfile = RoverCashProfile.createNewProfile(RoverCashProfile.ProfileTypes.LITE_PROFILE);
        // If the database setup fails, both failure callbacks do nothing and the loading layout
        // stays on screen.
        LMBDatabase.createNewEntreprise(getActivity(), liteProfile, new LMBDatabase.DatabaseOpenOrCreateListener() {
            @Override
            public void fatalFail() {
            }

            @Override
            public void onDatabaseReady(SQLiteDatabase database) {
                // The profile must be active before saveInfosEntreprise, which is called on the
                // active profile.
                ProfileHolder.getInstance().setProfileActive(AKLaunchActivity.this, liteProfile, database);
                ProfileHolder.getInstance().getActiveProfile().saveInfosEntreprise();
                setContentView(new MasterConnexionView(AKLaunchActivity.this, AKLaunchActivity.this, () -> loadCaisseState()).generateView());
            }

            @Override
            public void onFailed(int reason) {
            }
        });
    }

    private void launchPadSlaveService() {
        if (isLaunchMasterPadView) {
            setContentView(new MasterConnexionView(this, this, () -> loadCaisseState()).generateView());
        } else {
            PadSlaveService.getInstance().init(new PadSlaveService.InitListener() {
                @Override
                public void connecting() {
                }

                @Override
                public void onNoMaster() {
                    setContentView(new MasterConnexionView(AKLaunchActivity.this, AKLaunchActivity.this, () -> loadCaisseState()).generateView());
                }

                @Override
                public void onSuccess(boolean isMasterRecognized) {
                    // A reachable master that does not recognise this pad goes to the error popup
                    // instead of loading state.
                    if (isMasterRecognized) {
                        loadCaisseState();
                    } else {
                        manageError(getActivity().getString(R.string.pad_pas_reconnu));
                    }
                }

                @Override
                public void onError(ConnexionError errorType) {
                    manageError(getActivity().getString(errorType.resid));
                }
            });
        }
    }

    @Override
    protected boolean vendeurHasToBeLogged() {
        return false;
    }

    @Override
    public void onError(int reason) {
        // Unlike manageError, this popup sets no validate or close listener, so it only shows the
        // message.
        MessagePopupNice message = new MessagePopupNice(getActivity().getString(reason), getActivity().getString(R.string.error));
        message.setCancellable(false);
        message.show(this);
    }

    @Override
    public void onSuccess() {
        loadCaisseState();
    }

    private void loadCaisseState() {
        new CSE_Actions.GetOpenningDatas(new BridgeListener<CSE_Actions.OpenningResult>() {
            @Override
            public void result(CSE_Actions.OpenningResult result) {
                switch (result) {
                    case ERROR -> manageError(getActivity().getString(R.string.une_erreur_sest_produite));
                    case CLOSED -> manageError(getActivity().getString(R.string.verifier_etat_caisse));
                    case SUCCESS -> {
                        // For an LMB profile the login screen opens and this activity stays;
                        // otherwise the cart opens and this activity finishes.
                        if (ProfileHolder.isActiveProfileLMB()) {
                            LoginActivity.open(getActivity());
                        } else {
                            Panier.open(AKLaunchActivity.this);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(ConnexionError error, Object errorMsg) {
                // Each error uses one retry and waits 2000 ms on a new Timer. The task cancels its
                // timer so the timer thread ends, then calls loadCaisseState again from that
                // thread.
                if (testNb-- > 0) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            loadCaisseState();
                        }
                    }, 2000);
                } else {
                    // Once the retries are used up the popups are shown on the UI thread, because
                    // this callback may run on the timer's thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only UNABLE_TO_CONNECT offers the retry or change-master choice;
                            // other errors show their resource message through manageError.
                            if (error == ConnexionError.UNABLE_TO_CONNECT) {
                                askChangeMasterInfo();
                            } else {
                                manageError(getActivity().getString(error.resid));
                            }
                        }
                    });
                }
            }
        }).execute();
    }

    private void askChangeMasterInfo() {
        YesNoPopupNice yesNoPopupNice = new YesNoPopupNice(getString(R.string.pad_connexion_error), getString(R.string.connec_echec_txt1));
        yesNoPopupNice.setOnValidateListener(new YesNoPopupNice.OnPopupValidatedListener() {
            @Override
            public void onPopupValidated(boolean ok) {
                if (ok) {
                    // Resets the counter so that a manual retry gets the full set of automatic
                    // retries again.
                    testNb = 3;
                    loadCaisseState();
                } else {
                    // Giving up opens the connection view in NEW_CAISSE mode, not NORMAL as
                    // manageError does.
                    showMasterConnexionView(MasterConnexionView.Connect_MODE.NEW_CAISSE);
                }
            }
        });
        yesNoPopupNice.setCancellable(false);
        yesNoPopupNice.setNoButtonText(getString(R.string.give_up));
        yesNoPopupNice.setYesButtonText(getString(R.string.retry));
        yesNoPopupNice.show(AKLaunchActivity.this);
    }

    private void showMasterConnexionView(MasterConnexionView.Connect_MODE mod) {
        setContentView(new MasterConnexionView(AKLaunchActivity.this, mod, AKLaunchActivity.this, () -> loadCaisseState()).generateView());
    }

    private void manageError(String error) {
        MessagePopupNice message = new MessagePopupNice(error, getString(R.string.warning));

        message.setOnValidateListener(new MessagePopupNice.OnMessagePopupValidatedListener() {
            @Override
            public void onValidated() {
                // Validating the warning returns to the connection view in NORMAL mode, whose
                // callback is loadCaisseState again.
                showMasterConnexionView(MasterConnexionView.Connect_MODE.NORMAL);
            }
        });
        message.setOnCloseListener(new Runnable() {
            @Override
            public void run() {
                // Closing the warning instead of validating it quits the app.
                CommonsCore.closeApp(getActivity());
            }
        });
        message.setCancellable(false);
        message.show(AKLaunchActivity.this);
    }

    @Override
    public void onInfoReceived(final String msg, final String key) {
        Log_Dev.init.i(getClass(), "onInfoReceived", msg + " :: " + key);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SynchronisationView.open(getActivity(), msg, key, true);
            }
        });
    }

    @Override
    public void onMustUpdate(boolean fromMaster, String info) {
    }
}
