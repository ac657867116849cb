package io.github.telmetia.uhcrun.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * List tag with id 9; every element is of the single type tag_type.
 */
class NBT_Tag_List extends NBT_Tag {

	public byte tag_type;
	public int size;
	public List<NBT_Tag> payload;
	
	public NBT_Tag_List(String name) {
		super(9, name);
	}
	
	public NBT_Tag_List(String name, List<NBT_Tag> payload) {
		super(9, name);
		this.payload = payload;
		// A null payload is recorded as size 0; the element type is that of the first element.
		this.size = payload == null ? 0 : payload.size();
		this.tag_type = payload == null || payload.isEmpty() ? 0 : (byte) payload.get(0).id;
	}

	@Override
	public void readTagPayload(DataInput in) throws IOException {
		this.tag_type = in.readByte();
		int size = in.readInt();
		this.size = size;
		payload = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			// List elements carry no names, so each is created with an empty one.
			NBT_Tag tag = NBT_Tag.getNewTag(tag_type, "");
			tag.readTagPayload(in);
			payload.add(tag);
		}
	}
	
	@Override
	public void writePayload(DataOutput out) throws IOException {
		// The element type and the count come first, as readTagPayload reads them. Each element
		// is written as a bare payload, without its own id or name.
		out.write(tag_type);
		out.writeInt(size);
		for (NBT_Tag tag : payload)
			tag.writePayload(out);
	}
}
