package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Int array tag with id 11; the payload is an int length followed by the ints.
 */
class NBT_Tag_Int_Array extends NBT_Tag {

	public int[] payload;

	public NBT_Tag_Int_Array(String name) {
		super(11, name);
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.payload = new int[in.readInt()];
		for (int i = 0; i < payload.length; i++)
			payload[i] = in.readInt();
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		out.writeInt(payload.length);
		for (int value : payload)
			out.writeInt(value);
	}
}
