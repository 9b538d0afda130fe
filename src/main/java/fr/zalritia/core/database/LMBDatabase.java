/*
 * Opens the per-profile SQLite database and creates every table the app uses if it is missing.
 * createNewEntreprise wraps open for a new profile: it saves the profile only once the database
 * opened, then hands the database to the listener. The schema lives in TABLES and is applied on
 * every open, so opening an existing database is harmless and leaves its data in place.
 */
package fr.zalritia.core.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import fr.zalritia.core.config.manager.RoverCashProfiles;
import fr.zalritia.core.logger.Log_Dev;
import fr.zalritia.core.profile.RoverCashProfile;

public class LMBDatabase {

    public interface DatabaseOpenOrCreateListener {
        void fatalFail();

        void onDatabaseReady(SQLiteDatabase database);

        void onFailed(int reason);
    }

    /**
     * Each entry is the text that follows "CREATE TABLE IF NOT EXISTS". Because existing tables
     * are skipped, adding a column here does not change a database that already has the table.
     * Column names must match the JSON keys from synchronisation and the model data keys that
     * QueryExecutor.save writes.
     */
    private static final String[] TABLES = {
            "articles (id_article INTEGER PRIMARY KEY, lib TEXT, id_catalogue_categorie INTEGER, statut_declinaison INTEGER DEFAULT 0,"
                    + " id_article_parent INTEGER, statut_dispo INTEGER, code_barre TEXT, stock REAL, lm_uuid TEXT, ref_interne TEXT)",
            "articles_categories (id_article INTEGER, id_catalogue_categorie INTEGER, principal INTEGER)",
            "catalogue_categories (id_catalogue_categorie INTEGER PRIMARY KEY, lib TEXT, parent_id_catalogue_categorie INTEGER,"
                    + " profondeur INTEGER, ordre_general INTEGER, actif TEXT, couleur TEXT, icone TEXT)",
            "articles_favoris (id_article INTEGER, ordre TEXT)",
            "tarifs (id_tarif INTEGER PRIMARY KEY, lib TEXT, defaut INTEGER)",
            "articles_tarifs (id_article INTEGER, id_tarif INTEGER, pu_ttc REAL)",
            "articles_photos (id_article_photo INTEGER PRIMARY KEY, id_article INTEGER, mini_path TEXT)",
            "articles_compositions (id_article_menu INTEGER, id_article_composant INTEGER, qte REAL)",
            "salles (id_salle INTEGER PRIMARY KEY, lib TEXT, actif INTEGER, lm_uuid TEXT)",
            "tables_salle (id_table INTEGER PRIMARY KEY, lib TEXT, id_salle INTEGER, actif INTEGER, lm_uuid TEXT)",
            "vendeurs (id_vendeur INTEGER PRIMARY KEY, nom TEXT, prenom TEXT, code TEXT, admin_annuaire INTEGER, admin_catalogue INTEGER, admin_config INTEGER)",
            "clients (id_client INTEGER PRIMARY KEY, nom TEXT, prenom TEXT, cp TEXT, ville TEXT, email TEXT, tel TEXT, lm_uuid TEXT)",
            "documents (id_document INTEGER PRIMARY KEY AUTOINCREMENT, type_doc TEXT, lm_uuid TEXT, code_barre TEXT, date_saisie TEXT,"
                    + " montant_ttc REAL, nom_client TEXT, id_client INTEGER, id_tarif INTEGER, ak_nombre_couverts INTEGER, id_table INTEGER,"
                    + " lib_table TEXT, ordre_preparation INTEGER, order_served INTEGER, validated INTEGER)",
            "documents_lignes (id_ligne INTEGER PRIMARY KEY AUTOINCREMENT, id_document INTEGER, ordre INTEGER, type_ligne TEXT,"
                    + " id_article INTEGER, lib TEXT, qte REAL, pu_ttc REAL, remise REAL, ordre_preparation INTEGER)"
    };

    /**
     * On an SQLException the error is logged and only fatalFail is called, with the profile left
     * unsaved. onFailed is never called from here.
     */
    public static void createNewEntreprise(Context context, RoverCashProfile profile, DatabaseOpenOrCreateListener listener) {
        SQLiteDatabase database;
        try {
            database = open(context, profile);
        } catch (SQLException e) {
            Log_Dev.database.e(LMBDatabase.class, "createNewEntreprise", profile.getDbName(), e.getMessage());
            listener.fatalFail();
            return;
        }
        RoverCashProfiles.saveProfile(profile);
        listener.onDatabaseReady(database);
    }

    public static SQLiteDatabase open(Context context, RoverCashProfile profile) {
        // The database file name comes from the profile, so each profile gets its own separate
        // database.
        SQLiteDatabase database = context.openOrCreateDatabase(profile.getDbName(), Context.MODE_PRIVATE, null);
        for (String table : TABLES) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
        return database;
    }
}
