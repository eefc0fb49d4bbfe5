/*
 * Carries a web page's url and title, plus tag, type, priority, status and other descriptive
 * fields, across an Intent as a Parcelable extra. writeToParcel and the Parcel constructor must
 * keep the same field sequence, and CREATOR rebuilds instances through that constructor.
 */
package app.core.sdk.sdk.web;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.decoder.decoder.strings.strings.ByteDecoder;

public class WebPageInfo implements Parcelable {
    public String tag;
    public String name;
    public int type;
    public int level;
    public int priority;
    public int flags;
    public int version;
    public String summary;
    public String description;
    public String url;
    public String title;
    public String link;
    public Bitmap icon;
    public int status;

    /**
     * title is not assigned and stays null, while summary and description start as empty strings
     * rather than null.
     */
    public WebPageInfo() {
        this.tag = ByteDecoder.decode(new byte[] { }, 235);
        this.type = 0;
        this.flags = 1;
        this.priority = 0;
        this.version = 1;
        this.level = 1;
        this.name = ByteDecoder.decode(new byte[] { }, 164);
        this.summary = "";
        this.description = "";
        this.url = null;
        this.icon = null;
        this.link = null;
        this.status = 1;
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them (flags before priority, level
     * before version, unlike the declarations), so reordering either side shifts every later
     * value.
     */
    public WebPageInfo(Parcel in) {
        this.tag = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.flags = in.readInt();
        this.priority = in.readInt();
        this.level = in.readInt();
        this.version = in.readInt();
        this.summary = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        // A null icon written by writeParcelable comes back as null here.
        this.icon = in.readParcelable(Bitmap.class.getClassLoader());
        this.status = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags parameter shadows the field, so the field is written through this.flags.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(this.flags);
        dest.writeInt(priority);
        dest.writeInt(level);
        dest.writeInt(version);
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeParcelable(icon, 0);
        dest.writeInt(status);
    }

    /**
     * The Parcelable framework looks up this static CREATOR field to unmarshal instances and to
     * build typed arrays.
     */
    public static final Parcelable.Creator<WebPageInfo> CREATOR = new Parcelable.Creator<WebPageInfo>() {
        public WebPageInfo createFromParcel(Parcel in) {
            return new WebPageInfo(in);
        }

        public WebPageInfo[] newArray(int size) {
            return new WebPageInfo[size];
        }
    };
}
