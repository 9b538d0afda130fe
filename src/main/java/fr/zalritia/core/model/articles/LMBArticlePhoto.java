/*
 * Photo row from "articles_photos", giving the local image file path saved during synchronisation.
 */
package fr.zalritia.core.model.articles;

import fr.zalritia.core.model.LMBMetaModel;

public class LMBArticlePhoto extends LMBMetaModel {

    @Override
    public String getTableName() {
        return "articles_photos";
    }

    @Override
    public String getKeyName() {
        return "id_article_photo";
    }

    public String getMiniSizeImgPath() {
        return getDataAsString("mini_path");
    }
}
