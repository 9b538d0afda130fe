package fr.zalritia.airkitchencore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.zalritia.airkitchencore.clientServeur.AKAction_Core;
import fr.zalritia.airkitchencore.modele.AKSalle;
import fr.zalritia.airkitchencore.modele.AKTableObject;
import fr.zalritia.airkitchencore.modele.commande.AKCommande;
import fr.zalritia.airkitchencore.modele.vente.AKVente;
import fr.zalritia.core.ActionAccess;
import fr.zalritia.core.BridgeListener;
import fr.zalritia.core.CommonsCore;
import fr.zalritia.core.clientServeur.PadDaemonManager;
import fr.zalritia.core.clientServeur.devices.TabletDevice;
import fr.zalritia.core.clientServeur.devices.TabletDeviceHolder;
import fr.zalritia.core.clientServeur.services.ConnexionError;
import fr.zalritia.core.clientServeur.services.PadCommunicationDaemon;
import fr.zalritia.core.clientServeur.services.PadSlaveService;
import fr.zalritia.core.connecteurs.ConnecteurManager;
import fr.zalritia.core.connecteurs.esb2.config.NewAppData;
import fr.zalritia.core.database.LMBDatabase;
import fr.zalritia.core.database.QueryExecutor;
import fr.zalritia.core.database.UIFront;
import fr.zalritia.core.database.query.LMBSimpleSelectById;
import fr.zalritia.core.model.articles.LMBArticle;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.printer.utils.DocModeleQty;
import fr.zalritia.core.process.DocValidationProcess;
import fr.zalritia.core.profile.ProfileHolder;
import fr.zalritia.core.profile.RoverCashProfile;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.MasterStandIn;

/** Jobs 25-26: each call of AKActions_Bridge reaches the master stand-in and comes back with its answer. */
@RunWith(RobolectricTestRunner.class)
public class AKActionsBridgeTest {

    private static final String PAD = "pad-salle-0001", AUTRE_PAD = "pad-terrasse-0002";
    private final AKAction_Core.PrintBdpResult bdp = ignore(AKAction_Core.PrintBdpResult.class);
    private MasterStandIn master;
    private LMBArticle cafe;

    @Before
    public void setUp() throws Exception {
        master = new MasterStandIn(0);
        master.start();
        RoverCashProfile profile = RoverCashProfile.createNewProfile(RoverCashProfile.ProfileTypes.LITE_PROFILE);
        ProfileHolder.getInstance().setProfileActive(CommonsCore.getContext(), profile, LMBDatabase.open(CommonsCore.getContext(), profile));
        for (String sql : new String[]{"articles (id_article, lib) VALUES (1, 'Café')", "tarifs VALUES (1, 'Salle', 1)", "articles_tarifs VALUES (1, 1, 2.5)",
                "tables_salle (id_table, lib, id_salle) VALUES (1, '1', 1), (2, '2', 1), (3, '3', 1)"}) {
            QueryExecutor.getDatabase().execSQL("INSERT INTO " + sql);
        }
        cafe = UIFront.getById(new LMBSimpleSelectById<>(LMBArticle.class, 1));
        TabletDeviceHolder.getInstance().setUuid(PAD);
        PadSlaveService.getInstance().setActifMaster(new TabletDevice("127.0.0.1", master.getPort(), "Caisse", ""));
    }

    @After
    public void tearDown() throws Exception {
        master.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T ignore(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object call(Consumer<BridgeListener> request) throws InterruptedException {
        BlockingQueue<Object> answer = new LinkedBlockingQueue<>();
        request.accept(new BridgeListener<Object>() {
            public void result(Object result) {
                answer.add(result == null ? answer : result);
            }

            public void onError(ConnexionError error, Object errorMsg) {
                answer.add(error);
            }
        });
        Object result = answer.poll(5, TimeUnit.SECONDS);
        return result == answer ? null : result;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean logged(String text) {
        return String.join("\n", master.log()).contains(text);
    }

    private Object locked(AKCommande commande) {
        try {
            return call(l -> AKActions_Bridge.objectIsLocked(commande, l));
        } catch (InterruptedException e) {
            return e;
        }
    }

    private AKCommande commandeOnTable1() throws InterruptedException {
        AKCommande commande = new AKCommande();
        commande.setTable(UIFront.getById(new LMBSimpleSelectById<>(AKTableObject.class, 1)));
        commande.addArticle(cafe, new BigDecimal(2));
        commande.doSaveOrUpdate(false);
        AKActions_Bridge.sendNextOrder(commande, bdp);
        await(() -> logged("BON CUISINE n°1 - table 1\n  2 x Café"));
        return commande;
    }

    @Test
    public void ongoingDocumentsAndTheirLock() throws Exception {
        AKVente vente = new AKVente();
        vente.addArticle(cafe, BigDecimal.ONE);
        vente.saveAndSend();
        commandeOnTable1();
        assertEquals(2L, call(AKActions_Bridge::getCountVentesCommandes));
        assertEquals("vente", ((List<java.util.Map<?, ?>>) call(AKActions_Bridge::getVentesEmporter)).get(0).get("type_doc"));
        assertEquals(2, ((List<?>) call(AKActions_Bridge::getCommandes)).size());
        TabletDeviceHolder.getInstance().setUuid(AUTRE_PAD);
        AKAction_Core.OpenDocResult lent = (AKAction_Core.OpenDocResult) call(l -> AKActions_Bridge.getDoc(AKVente.class, vente.getKeyValue(), l));
        assertFalse(lent.isLocked);
        assertEquals(0, new BigDecimal("2.5").compareTo(lent.doc.getMontant()));
        TabletDeviceHolder.getInstance().setUuid(PAD);
        assertTrue(((AKAction_Core.OpenDocResult) call(l -> AKActions_Bridge.getDoc(AKVente.class, vente.getKeyValue(), l))).isLocked);
        assertEquals(ConnexionError.NOT_FOUND, call(l -> AKActions_Bridge.getDoc(AKCommande.class, 99L, l)));
    }

    @Test
    public void tablesLocksAndKitchenEvents() throws Exception {
        AKCommande commande = commandeOnTable1();
        AKTableObject table2 = UIFront.getById(new LMBSimpleSelectById<>(AKTableObject.class, 2));
        assertEquals(true, call(l -> AKActions_Bridge.openTable(table2, l)));
        assertEquals(false, call(l -> AKActions_Bridge.openTable(table2, l)));
        AKSalle salle = new AKSalle();
        salle.setKeyValue(1);
        assertEquals(List.of(1L, 2L), call(l -> AKActions_Bridge.getTableOccupe(salle, l)));
        assertNull(call(l -> AKActions_Bridge.getCommandeOnTable(3L, l)));

        TabletDeviceHolder.getInstance().setUuid(AUTRE_PAD);
        AKActions_Bridge.lockObject(commande);
        AKActions_Bridge.lockObject(table2);
        Thread.sleep(300);
        TabletDeviceHolder.getInstance().setUuid(PAD);
        await(() -> Boolean.TRUE.equals(locked(commande)));
        assertEquals(false, call(l -> AKActions_Bridge.objectIsLocked(table2, l)));
        AKActions_Bridge.unlockObject(commande);
        Thread.sleep(300);
        assertEquals(true, locked(commande));
        AKActions_Bridge.forceUnlockObject(commande);
        await(() -> Boolean.FALSE.equals(locked(commande)));

        AKCommande reopened = (AKCommande) call(l -> AKActions_Bridge.getCommandeOnTable(1, l));
        assertEquals(1, reopened.getOrdrePreparation());
        reopened.addArticle(cafe, BigDecimal.ONE);
        AKActions_Bridge.sendNextOrder(reopened, bdp);
        await(() -> logged("BON CUISINE n°2 - table 1\n  1 x Café"));
        AKActions_Bridge.recall(reopened, 2, bdp);
        AKActions_Bridge.cancel(reopened, 2, List.of((LMBDocLineStandard) reopened.getLines().get(1)), bdp);
        AKActions_Bridge.setServed(reopened, 1);
        assertEquals(1, reopened.getDataAsInt("order_served"));
        AKActions_Bridge.printAddition(reopened, ignore(AKAction_Core.PrintAdditionResult.class));
        await(() -> logged("RAPPEL section 2") && logged("ANNULATION section 2 - table 1\n  1 x Café") && logged("SERVI suite 1") && logged("ADDITION - table 1\n  2 x Café\n  1 x Café"));
        AKActions_Bridge.clearDoc(commande);
        assertNull(UIFront.getById(new LMBSimpleSelectById<>(AKCommande.class, commande.getKeyValue())));
    }

    @Test
    public void validationByEachOverload() throws Exception {
        BlockingQueue<Object> validated = new LinkedBlockingQueue<>();
        DocValidationProcess.OnDocValidation listener = new DocValidationProcess.OnDocValidation() {
            public void onValidated(LMDocument document) {
                validated.add(document.isValidated());
            }

            public void onError(ConnexionError error) {
                validated.add(error);
            }
        };
        for (int overload = 0; overload < 4; overload++) {
            AKVente vente = new AKVente();
            vente.addArticle(cafe, BigDecimal.ONE);
            switch (overload) {
                case 0 -> AKActions_Bridge.validateDoc(null, vente, listener);
                case 1 -> AKActions_Bridge.validateDoc(null, vente, true, List.of(new DocModeleQty("Ticket", 1)), 1, 2, listener);
                case 2 -> AKActions_Bridge.validateDoc(null, vente, listener, DocValidationProcess.DocIntention.VALIDATION);
                default -> AKActions_Bridge.validateDoc(null, vente, listener, DocValidationProcess.DocIntention.VALIDATION, true, true);
            }
            assertEquals(true, validated.poll(5, TimeUnit.SECONDS));
        }
        assertEquals(2, master.log().stream().filter(l -> l.startsWith("TICKET - vente")).count());
        assertEquals(1, master.log().stream().filter(l -> l.startsWith("TICKET SANS")).count());
        master.setOpen(false);
        AKActions_Bridge.validateDoc(null, new AKVente(), listener);
        assertEquals(ConnexionError.CAISSE_CLOSED, validated.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void whatTheProgramRegisters() {
        assertTrue(ConnecteurManager.getConnecteur() instanceof PadDaemonManager);
        assertTrue(PadCommunicationDaemon.getInstance().getPort() > 0);
        assertEquals(NewAppData.CODE_APPLICATION.CODE_PAD, AKUtils_Bridge.getCodeApplication());
        assertEquals(TabletDevice.DeviceType.pad, AKUtils_Bridge.getDeviceType());
        assertEquals("AirKitchenPad", AKUtils_Bridge.getApplicationName());
        AKActionAccess_Bridge access = AKActionAccess_Bridge.getInstance();
        assertTrue(ActionAccess.getInstance() == access);
        assertFalse(access.gestionRfid() || access.historiqueClient() || access.imprimantes() || access.createArticle()
                || access.annulerCommande() || access.changerTable() || access.monnayeur() || access.polePerifs());
    }
}
