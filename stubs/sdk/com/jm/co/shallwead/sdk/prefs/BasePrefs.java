// Stand-in for the ShallWeAd SDK's stored settings: saves the subclass's public int, String,
// BasePrefs and TypedList fields, in field order, by reflection.
package com.jm.co.shallwead.sdk.prefs;

import com.jm.co.shallwead.sdk.collection.TypedList;
import com.jm.co.shallwead.sdk.io.FileAccessor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class BasePrefs {

	public void readFrom(FileAccessor in) throws Exception {
		read(this, in);
	}

	public void writeTo(FileAccessor out) throws Exception {
		write(this, out);
		out.setLength(out.getFilePointer());
	}

	private static void write(Object o, FileAccessor out) throws Exception {
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			f.setAccessible(true);
			if (f.getType() == int.class)
				out.writeInt(f.getInt(o));
			else if (f.getType() == String.class) {
				String s = (String) f.get(o);
				out.writeBoolean(s != null);
				if (s != null)
					out.writeUTF(s);
			} else if (BasePrefs.class.isAssignableFrom(f.getType()))
				write(f.get(o), out);
			else if (f.getType() == TypedList.class) {
				TypedList<?> list = (TypedList<?>) f.get(o);
				out.writeInt(list.count());
				for (Object item : list)
					write(item, out);
			}
		}
	}

	private static void read(Object o, FileAccessor in) throws Exception {
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			f.setAccessible(true);
			if (f.getType() == int.class)
				f.setInt(o, in.readInt());
			else if (f.getType() == String.class)
				f.set(o, in.readBoolean() ? in.readUTF() : null);
			else if (BasePrefs.class.isAssignableFrom(f.getType()))
				read(f.get(o), in);
			else if (f.getType() == TypedList.class) {
				TypedList<Object> list = new TypedList<Object>(((TypedList<?>) f.get(o)).itemType);
				for (int n = in.readInt(); n > 0; n--) {
					Object item = list.itemType.getDeclaredConstructor().newInstance();
					read(item, in);
					list.append(item);
				}
				f.set(o, list);
			}
		}
	}
}
