package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Byte array tag with id 7; the payload is an int length followed by the bytes.
 */
public class NBT_Tag_Byte_Array extends NBT_Tag {

	public byte[] payload;

	public NBT_Tag_Byte_Array(String name) {
		super(7, name);
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.payload = new byte[in.readInt()];
		in.readFully(payload);
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		out.writeInt(payload.length);
		out.write(payload);
	}
}
