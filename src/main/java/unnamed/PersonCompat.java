/*
 * Holds a person's name, icon, uri, key and two flags, and converts them to and from
 * android.app.Person. A PersonDraft is filled first and passed to the constructor, which copies
 * its fields. fromPerson follows that path, and toPerson feeds the same fields into a
 * Person.Builder. The icon is the one field that needs converting: IconCompat becomes a platform
 * Icon on the way out, and a platform Icon is rebuilt by its type on the way in.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class PersonCompat
{
    public CharSequence 


    name;

    public IconCompat 


    icon;

    public String 


    uri;

    public String 


    key;

    public boolean 


    isBot;

    public boolean 


    isImportant;

    /**
     * Copies references, so reassigning a draft field later has no effect here, while the
     * IconCompat object itself stays shared with the draft.
     */
    public PersonCompat(PersonDraft draft)
    {
        name = draft.name;
        icon = draft.icon;
        uri = draft.uri;
        key = draft.key;
        isBot = draft.isBot;
        isImportant = draft.isImportant;
    }

    public static final class PersonConverter
    {
        /**
         * Null fields go to the builder unchanged, and a null icon yields a Person with no icon.
         */
        public static android.app.Person toPerson(PersonCompat src)
        {
            android.app.Person.Builder builder = new android.app.Person.Builder()
                                                .setName(src.name);
            IconCompat icon = src.icon;
            Icon converted = null;
            if (icon != null)
            {
                // Below API 23 a person with an icon throws here, while a person without an icon
                // still builds.
                if (Build.VERSION.SDK_INT < 23)
                {
                    throw new UnsupportedOperationException("This method is only supported on API level 23+");
                }
                converted = icon.toIcon(null);
            }
            return builder.setIcon(converted).setUri(src.uri).setKey(src.key) 
                    .setBot(src.isBot).setImportant(src.isImportant)
                    .build();
        }

        /**
         * Reads every Person field into a draft and builds the result through the PersonCompat
         * constructor.
         */
        public static final PersonCompat fromPerson(android.app.Person person)
        {
            PersonDraft draft = new PersonDraft();
            draft.name = person.getName();
            IconCompat compat;
            if (person.getIcon() != null)
            {
                Icon source = person.getIcon();
                int type = source.getType();
                // Rebuild the known icon types, wrap any other icon as it is
                if (type == Icon.TYPE_RESOURCE)
                {
                    // Passes null for the Resources argument and keeps only the package name and
                    // the resource id.
                    compat = IconCompat.createWithResource(null, source.getResPackage(), source.getResId());
                }
                else if (type == Icon.TYPE_URI)
                {
                    // URI and adaptive-bitmap URI icons keep only the icon's Uri, as a string.
                    compat = IconCompat.createWithContentUri(source.getUri().toString());
                }
                else if (type == Icon.TYPE_URI_ADAPTIVE_BITMAP)
                {
                    compat = IconCompat.createWithAdaptiveBitmapContentUri(source.getUri().toString());
                }
                else
                {
                    // Any other type becomes type -1 holding the platform Icon itself.
                    compat = IconCompat.createFromIcon(source);
                }
            }
            else
            {
                // A Person without an icon leaves the draft's icon null, and toPerson turns that
                // back into no icon.
                compat = null;
            }
            draft.icon = compat;
            draft.uri = person.getUri();
            draft.key = person.getKey();
            draft.isBot = person.isBot();
            draft.isImportant = person.isImportant();
            return new PersonCompat(draft);
        }
    }

    /**
     * A mutable staging object whose fields are set one at a time and then handed to the
     * PersonCompat constructor.
     */
    public static final class PersonDraft
    {
        public IconCompat 


        icon;

        public CharSequence 


        name;

        public String 


        uri;

        public boolean 


        isBot;

        public String 


        key;

        public boolean 


        isImportant;

        public PersonDraft()
        {
        }
    }
}
