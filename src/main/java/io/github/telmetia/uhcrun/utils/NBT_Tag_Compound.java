package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Compound tag with id 10: named tags of any type, closed by an end tag (id 0).
 */
public class NBT_Tag_Compound extends NBT_Tag {

	public Map<String, NBT_Tag> payload;

	public NBT_Tag_Compound(String name) {
		super(10, name);
	}

	/**
	 * Reads the root compound of a gzip-compressed NBT stream, such as a schematic file, and
	 * closes the stream.
	 */
	public static NBT_Tag_Compound read(InputStream in) throws IOException {
		try (DataInputStream data = new DataInputStream(new GZIPInputStream(in))) {
			// The root is a named tag like any other: its id, then its name, then the payload.
			NBT_Tag_Compound root = (NBT_Tag_Compound) NBT_Tag.getNewTag(data.readByte(), data.readUTF());
			root.readTagPayload(data);
			return root;
		}
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		payload = new HashMap<>();
		byte type;
		while ((type = in.readByte()) != 0) {
			NBT_Tag tag = NBT_Tag.getNewTag(type, in.readUTF());
			tag.readTagPayload(in);
			payload.put(tag.name, tag);
		}
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		for (NBT_Tag tag : payload.values())
			tag.writeTag(out);
		out.write(0);
	}
}
