/*
 * Feeds a RecyclerView with catalogue articles, each supplied as a raw key-value map. Photo mode
 * is read once from configuration in the constructor. It decides both the cell layout and whether
 * the image views are looked up. Each bind wraps the map in a new AKArticle and sets the label and
 * its colours, the quantity badge taken from the current document, and the image in photo mode.
 * Taps are passed to the article listener. setArticles must supply a list before the RecyclerView
 * asks for items, because getItemCount reads the list directly.
 */
package fr.zalritia.airkitchen.activities.phone.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchen.tablet.catalogue.adapter.CatalogueListeAdapter;
import fr.zalritia.airkitchencore.AKDocHolder;
import fr.zalritia.airkitchencore.modele.article.AKArticle;
import fr.zalritia.airkitchencore.util.AKDisplayUtils;
import fr.zalritia.commons.graphics.typeface.ImageViewColored;
import fr.zalritia.commons.utils.RCPicasso;
import fr.zalritia.core.config.MappingManager;
import fr.zalritia.core.config.variable.instance.RoverCashVariableInstance;
import fr.zalritia.core.logger.Log_Dev;
import fr.zalritia.core.model.MetaFilter.LMBCategArticle;
import fr.zalritia.core.model.articles.LMBArticlePhoto;
import fr.zalritia.core.model.document.LMDocument;
import fr.zalritia.core.utils.DisplayUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class PadCatalogueAdapter extends RecyclerView.Adapter<PadCatalogueAdapter.ArticleHolder> {

    private Activity activity;
    private List<HashMap<String, Object>> listArticleModel;
    private CatalogueListeAdapter.OnArticleSelectedListener onArticleSelectedListener;
    /**
     * Set only in the constructor. Changing the configuration later does not affect an adapter
     * that already exists.
     */
    private boolean isModePhoto;


    public PadCatalogueAdapter(Activity activity, CatalogueListeAdapter.OnArticleSelectedListener onArticleSelectedListener) {
        this.activity = activity;
        this.onArticleSelectedListener = onArticleSelectedListener;
        isModePhoto = MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.PAD_CATALOGUE_IMAGE_ACTIVATED);
    }

    /**
     * Replaces the whole list as given and redraws every row.
     */
    public void setArticles(List<HashMap<String, Object>> list) {
        this.listArticleModel = list;
        notifyDataSetChanged();
    }

    public boolean getModePhoto(){
        return this.isModePhoto;
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout, and photo mode alone chooses which one.
        return new ArticleHolder(LayoutInflater.from(activity).inflate(isModePhoto ? R.layout.view_article_catalogue_pad_photo : R.layout.view_article_catalogue_pad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
        holder.onBindViewHolder(listArticleModel.get(position));
    }

    @Override
    public int getItemCount() {
        return listArticleModel.size();
    }

    public class ArticleHolder extends RecyclerView.ViewHolder {

        TextView txtLibelleArticle;
        Group groupNbArticles;
        TextView txtNbArticles;
        ImageView imgPhotoArticle;
        ImageViewColored imgDefaultArticle;

        public ArticleHolder(@NonNull View itemView) {
            super(itemView);

            this.txtLibelleArticle = itemView.findViewById(R.id.txt_article_pad);
            this.groupNbArticles = itemView.findViewById(R.id.group_nb_articles);
            this.txtNbArticles = itemView.findViewById(R.id.txt_nb_articles);
            // The image views are looked up only in photo mode and stay null otherwise. Binding
            // touches them only when isModePhoto is true.
            if(isModePhoto){
                this.imgPhotoArticle = itemView.findViewById(R.id.img_photo_article);
                this.imgDefaultArticle = itemView.findViewById(R.id.img_defaut_article);
            }

        }

        public void onBindViewHolder(HashMap<String, Object> article) {
            // A new AKArticle is built from the map on each bind, and the click handler below
            // receives that object.
            AKArticle akArticle = new AKArticle();
            akArticle.setDatas(article);

            LMBCategArticle categ = akArticle.getCateg();
            // A missing category is only logged, together with the category id from the map.
            // Binding then continues, using the red and default-icon fallbacks.
            if(categ == null){
                Log_Dev.article.w(PadCatalogueAdapter.class, "onBindViewHolder", "categ null, id categ "+akArticle.getDataAsString("id_catalogue_categorie"));
            }
            txtLibelleArticle.setText(akArticle.getLibelle());
            // Photo mode without per-category colours gives a very light background with black
            // text. Otherwise the label takes the category colour, or ak_red when there is no
            // category.
            if(isModePhoto && !MappingManager.getInstance().getVariableValue(RoverCashVariableInstance.PAD_CATALOGUE_GESTION_COULEUR)){
                txtLibelleArticle.setBackgroundColor(ContextCompat.getColor(activity, R.color.gris_clair_clair));
                txtLibelleArticle.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
            }else {
                txtLibelleArticle.setBackgroundColor(ContextCompat.getColor(activity, categ == null ? R.color.ak_red : categ.getColor(R.color.ak_red)));
            }
            DisplayUtils.addRippleEffect(this.txtLibelleArticle);
            // The badge shows getQteForEnfants for this article in the current document. The value
            // is stripped of trailing zeros, so 2.50 shows as "2.5" and 3.00 as "3". A zero
            // quantity, or no current document, hides the badge group.
            LMDocument currentDoc = AKDocHolder.getInstance().getCurrentDoc();
            if (currentDoc != null) {
                if (currentDoc.getQteForEnfants(akArticle).compareTo(BigDecimal.ZERO) != 0) {
                    txtNbArticles.setText(currentDoc.getQteForEnfants(akArticle).stripTrailingZeros().toPlainString());
                    groupNbArticles.setVisibility(View.VISIBLE);
                } else {
                    groupNbArticles.setVisibility(View.GONE);
                }
            } else {
                groupNbArticles.setVisibility(View.GONE);
            }

            if (isModePhoto) {
                LMBArticlePhoto photo = akArticle.getPhoto();
                if (photo != null) {
                    imgPhotoArticle.setVisibility(View.VISIBLE);
                    imgDefaultArticle.setVisibility(View.GONE);
                    RCPicasso.get().load("file://" + photo.getMiniSizeImgPath())
                            .fit()
                            .centerCrop()
                            .into(imgPhotoArticle);
                } else {
                    imgPhotoArticle.setVisibility(View.GONE);
                    imgDefaultArticle.setVisibility(View.VISIBLE);
                    imgDefaultArticle.setImageDrawable(ContextCompat.getDrawable(activity, getIdImageDrawable(categ)));
                    // A colour of -1 means the category has no colour of its own, so the icon
                    // falls back to ak_red.
                    if (categ != null && categ.getColor() != -1) {
                        imgDefaultArticle.setColor(categ.getColor());
                    } else {
                        imgDefaultArticle.setColorId(R.color.ak_red);
                    }
                }
            }

            // The handler is replaced on every bind, so a tap always reports the article currently
            // bound to this row.
            itemView.setOnClickListener(view -> {
                onArticleSelectedListener.onClick(akArticle);
            });
        }


        /**
         * Climbs the category tree until it finds an icon. A category with its own icon id returns
         * that id. One without an icon but with a positive parent id hands over to its direct
         * parent. For example, a child without an icon whose parent has one gets the parent's
         * icon. When the climb stops, AKDisplayUtils picks a default image for the category last
         * held. That category is null when the parent lookup returns null or no category was
         * given.
         */
        private int getIdImageDrawable(LMBCategArticle categ) {

            if (categ != null && categ.getIconResID() != -1) {
                return categ.getIconResID();
            } else if (categ != null && categ.getCategParentId() > 0) {
                categ = categ.getDirectParent();
                if (categ != null) {
                    return getIdImageDrawable(categ);
                }
            }
            return AKDisplayUtils.getIdDefautImage(categ);
        }
    }
}
