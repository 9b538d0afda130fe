/*
 * Home-screen directory page in which a search field drives a client list template. The list is
 * searched again on every text change, and once at creation with the field's current text. The
 * template's callback shows the caisse_inaccessible toast.
 */
package fr.zalritia.airkitchen.activities.phone.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import fr.zalritia.airkitchen.AKPhoneAnnuaireTemplate;
import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.activities.phone.fragment.PhoneAccueilFragment;
import fr.zalritia.commons.popup.communication.RCToast;

public class AKPFragmentAnnuaire extends PhoneAccueilFragment {

    private AKPhoneAnnuaireTemplate annuaire;
    private EditText edtSearch;

    @Override
    protected View createView(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.pad_fragment_annuaire, null, false);
        // edtSearch must be assigned before the first refreshDatas call, because that call reads
        // its text.
        edtSearch = layout.findViewById(R.id.edt_search_client);
        annuaire = new AKPhoneAnnuaireTemplate(getActivity(), layout.findViewById(R.id.lst_clients), layout.findViewById(R.id.txt_no_result),
                () -> RCToast.makeText(getActivity(), getString(R.string.caisse_inaccessible)));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new search with the full current text, not only the
                // changed part.
                refreshDatas();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Initial load, searching with whatever text the field holds at creation.
        refreshDatas();
        return layout;
    }

    @Override
    public void refreshDatas() {
        annuaire.search(edtSearch.getText().toString());
    }

    @Override
    public void onVendeurChange() {
    }

    @Override
    public int getIndex() {
        return 0;
    }
}
