/*
 * Holds a four-byte signed big-endian int through DataInput and DataOutput. NBT_Tag.getNewTag
 * creates it for type 3, and readTagPayload then fills it.
 */
package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Int tag with id 3.
 */
class NBT_Tag_Int extends NBT_Tag {

	public int payload;

	public NBT_Tag_Int(String name) {
		super(3, name);
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.payload = in.readInt();
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		out.writeInt(payload);
	}
}
