/*
 * Holds an eight-byte big-endian double through DataInput and DataOutput. NBT_Tag.getNewTag
 * creates it for type 6, and readTagPayload then fills it.
 */
package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Double tag with id 6.
 */
class NBT_Tag_Double extends NBT_Tag {

	public double payload;

	public NBT_Tag_Double(String name) {
		super(6, name);
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.payload = in.readDouble();
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		out.writeDouble(payload);
	}
}
