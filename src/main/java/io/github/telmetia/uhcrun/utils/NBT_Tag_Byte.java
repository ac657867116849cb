/*
 * Holds one signed byte, read and written as a single byte. NBT_Tag.getNewTag creates it for type
 * 1, and readTagPayload then fills it.
 */
package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Byte tag with id 1.
 */
class NBT_Tag_Byte extends NBT_Tag {

	public byte payload;

	public NBT_Tag_Byte(String name) {
		super(1, name);
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.payload = in.readByte();
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		out.writeByte(payload);
	}
}
