/*
 * Holds a person's name, icon, URI, key, and bot and important flags, built from a Builder, and
 * converts both ways to the platform android.app.Person. Going to Person turns the icon into a
 * platform Icon with toIcon. Coming back rebuilds the IconCompat by icon type: resource and
 * content-URI icons get the matching IconCompat factories, and other types go through
 * createFromIcon.
 */
package unnamed;

import android.app.Person;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

public final class PersonCompat {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean important;
    public boolean bot;

    public static final class Builder {
        public CharSequence name;
        public IconCompat icon;
        public String uri;
        public String key;
        public boolean important;
        public boolean bot;
    }

    /**
     * Copies every builder field; the builder is not read again afterwards.
     */
    public PersonCompat(Builder builder) {
        name = builder.name;
        icon = builder.icon;
        uri = builder.uri;
        key = builder.key;
        bot = builder.bot;
        important = builder.important;
    }

    public static final class PersonConversions {
        public static Person toPerson(PersonCompat person) {
            Icon icon = null;
            Person.Builder builder = new Person.Builder().setName(person.name);
            IconCompat iconCompat = person.icon;
            if (iconCompat != null) {
                iconCompat.getClass();
                // A null context is passed to toIcon.
                icon = iconCompat.toIcon(null);
            }
            // With no icon, the platform builder is given a null icon.
            return builder.setIcon(icon).setUri(person.uri).setKey(person.key).setBot(person.bot).setImportant(person.important).build();
        }

        public static PersonCompat fromPerson(Person person) {
            Builder builder = new Builder();
            builder.name = person.getName();
            IconCompat iconCompat;
            if (person.getIcon() != null) {
                Icon platformIcon = person.getIcon();
                PorterDuff.Mode defaultTintMode = PorterDuff.Mode.SRC_IN;
                platformIcon.getClass();
                // 2, 4 and 6 are the platform Icon types for resource, URI and adaptive-bitmap URI
                // icons.
                int type = platformIcon.getType();
                if (type == 2) {
                    // A resource icon keeps its package name and resource id; no Resources object
                    // is passed.
                    iconCompat = IconCompat.createWithResource(null, platformIcon.getResPackage(), platformIcon.getResId());
                } else if (type == 4) {
                    Uri iconUri = platformIcon.getUri();
                    // The getClass calls serve as null checks and throw NullPointerException if
                    // the URI or its string is null.
                    iconUri.getClass();
                    String uriString = iconUri.toString();
                    uriString.getClass();
                    iconCompat = IconCompat.createWithContentUri(uriString);
                } else if (type == 6) {
                    Uri iconUri = platformIcon.getUri();
                    iconUri.getClass();
                    String uriString = iconUri.toString();
                    uriString.getClass();
                    iconCompat = IconCompat.createWithAdaptiveBitmapContentUri(uriString);
                } else {
                    // Other types, such as a bitmap icon, are converted whole.
                    iconCompat = IconCompat.createFromIcon(platformIcon);
                }
            } else {
                iconCompat = null;
            }
            builder.icon = iconCompat;
            builder.uri = person.getUri();
            builder.key = person.getKey();
            builder.bot = person.isBot();
            builder.important = person.isImportant();
            return new PersonCompat(builder);
        }
    }
}
