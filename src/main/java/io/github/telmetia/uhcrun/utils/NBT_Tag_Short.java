/*
 * Holds a two-byte signed big-endian short, created by NBT_Tag.getNewTag for type 2.
 * LobbyPopulator reads a schematic's Width, Height and Length from tags of this type.
 */
package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Short tag with id 2.
 */
public class NBT_Tag_Short extends NBT_Tag {

	public short payload;

	public NBT_Tag_Short(String name) {
		super(2, name);
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.payload = in.readShort();
	}

	@Override
	public void writePayload(DataOutput out) throws IOException {
		out.writeShort(payload);
	}
}
