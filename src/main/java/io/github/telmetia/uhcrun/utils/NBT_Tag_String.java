package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * String tag with id 8, in the modified UTF-8 of DataInput.
 */
class NBT_Tag_String extends NBT_Tag {

	public String payload;

	public NBT_Tag_String(String name) {
		super(8, name);
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.payload = in.readUTF();
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		out.writeUTF(payload);
	}
}
