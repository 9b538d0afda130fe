/*
 * Base for documents stored in the documents table under id_document. Also declares the callback
 * that receives the id of an added article.
 */
package fr.zalritia.core.model.document;

import fr.zalritia.core.model.LMBMetaModel;

public abstract class LMBAbstractDocument extends LMBMetaModel {

    public interface RCResultAddArticleListener {
        void onDone(long idArticle);
    }

    @Override
    public String getTableName() {
        return "documents";
    }

    @Override
    public String getKeyName() {
        return "id_document";
    }
}
