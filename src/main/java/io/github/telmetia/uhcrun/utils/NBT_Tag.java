package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A named NBT tag. Each tag type is a subclass that reads and writes its own payload.
 */
public abstract class NBT_Tag {

	public int id;
	public String name;

	public NBT_Tag(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Creates an empty tag of the given type id; its payload is read afterwards.
	 */
	public static NBT_Tag getNewTag(byte type, String name) throws IOException {
		switch (type) {
			case 1:
				return new NBT_Tag_Byte(name);
			case 2:
				return new NBT_Tag_Short(name);
			case 3:
				return new NBT_Tag_Int(name);
			case 4:
				return new NBT_Tag_Long(name);
			case 5:
				return new NBT_Tag_Float(name);
			case 6:
				return new NBT_Tag_Double(name);
			case 7:
				return new NBT_Tag_Byte_Array(name);
			case 8:
				return new NBT_Tag_String(name);
			case 9:
				return new NBT_Tag_List(name);
			case 10:
				return new NBT_Tag_Compound(name);
			case 11:
				return new NBT_Tag_Int_Array(name);
		}
		throw new IOException("Unknown NBT tag type " + type);
	}

	public abstract void readTagPayload(DataInput in) throws IOException;

	/**
	 * Writes the id, the name and then the payload.
	 */
	public void writeTag(DataOutput out) throws IOException {
		out.write(id);
		out.writeUTF(name);
		this.writePayload(out);
	}

	public abstract void writePayload(DataOutput out) throws IOException;
}
