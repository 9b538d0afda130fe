/*
 * Returns a Picasso instance bound to the context held by CommonsCore.
 */
package fr.zalritia.commons.utils;

import com.squareup.picasso.Picasso;

import fr.zalritia.core.CommonsCore;

public class RCPicasso {

    public static Picasso get() {
        return Picasso.with(CommonsCore.getContext());
    }
}
