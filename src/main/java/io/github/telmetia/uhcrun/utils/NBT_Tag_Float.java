/*
 * Holds a four-byte big-endian float through DataInput and DataOutput. NBT_Tag.getNewTag creates
 * it for type 5, and readTagPayload then fills it.
 */
package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Float tag with id 5.
 */
class NBT_Tag_Float extends NBT_Tag {

	public float payload;

	public NBT_Tag_Float(String name) {
		super(5, name);
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.payload = in.readFloat();
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		out.writeFloat(payload);
	}
}
