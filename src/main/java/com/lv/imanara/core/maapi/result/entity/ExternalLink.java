/*
 * A link bound from a shop_external_link element: href comes from its attribute and anchor from
 * its text, and both are optional. It travels by Parcel with anchor written before href, and the
 * Parcel constructor reads the two in that same order. Swapping either side would exchange the
 * values.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "shop_external_link", strict = false)
class ExternalLink implements Parcelable, Serializable {
    @Attribute(name = "href", required = false)
    String href;
    @Text(required = false)
    String anchor;

    protected ExternalLink(Parcel in) {
        anchor = in.readString();
        href = in.readString();
    }

    /**
     * The no-argument constructor lets the XML binder create instances.
     */
    public ExternalLink() {
        super();
    }

    public static final Creator<ExternalLink> CREATOR = new Creator<ExternalLink>() {
        @Override
        public ExternalLink createFromParcel(Parcel in) {
            return new ExternalLink(in);
        }

        @Override
        public ExternalLink[] newArray(int size) {
            return new ExternalLink[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchor);
        dest.writeString(href);
    }
}
