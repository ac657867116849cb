/*
 * Holds an eight-byte signed big-endian long through DataInput and DataOutput. NBT_Tag.getNewTag
 * creates it for type 4, and readTagPayload then fills it.
 */
package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Long tag with id 4.
 */
class NBT_Tag_Long extends NBT_Tag {

	public long payload;

	public NBT_Tag_Long(String name) {
		super(4, name);
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.payload = in.readLong();
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		out.writeLong(payload);
	}
}
