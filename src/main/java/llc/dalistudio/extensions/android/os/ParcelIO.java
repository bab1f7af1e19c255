/*
 * Pairs of callbacks that write one value type to a Parcel and read it back, with Codec joining
 * both so one object can be handed to generic code. STRING_CODEC uses the Parcel string methods,
 * which also carry null.
 */
package llc.dalistudio.extensions.android.os;

import android.os.Parcel;

public class ParcelIO
{
    public interface Output<ObjectType>
    {
        public void write(ObjectType obj, Parcel dest, int flags);
    }

    public interface Input<ObjectType>
    {
        public ObjectType read(Parcel src);
    }

    public interface Codec<ObjectType> extends Input<ObjectType>, Output<ObjectType>
    {
    }

    public static final Codec<String> STRING_CODEC = new Codec<String>()
    {
        @Override
        public String read(Parcel src)
        {
            return src.readString();
        }

        @Override
        public void write(String obj, Parcel dest, int flags)
        {
            dest.writeString(obj);
        }
    };
}
