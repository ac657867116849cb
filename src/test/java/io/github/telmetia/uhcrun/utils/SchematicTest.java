/*
 * Writes small gzip-compressed NBT streams by hand: the type byte, then the name through writeUTF,
 * then the payload, and feeds them to NBT_Tag_Compound.read. One test reads a compound, writes it
 * back with writeTag and reads the result again, so that names, list order and values must survive
 * both directions; the other expects an IOException on a tag type the reader rejects.
 */
package io.github.telmetia.uhcrun.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The schematic reader that pastes the lobby.
 */
class SchematicTest {

    @Test
    void readsAListOfCompoundsAndWhatFollowsItAndWritesThemBack() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeByte(10);
            out.writeUTF("Schematic");
            // Type 9 is a list: its name is followed by the element type 10, compound, and a count
            // of 2; the elements carry no names, and each compound ends with type 0.
            out.writeByte(9);
            out.writeUTF("Entities");
            out.writeByte(10);
            out.writeInt(2);
            for (String id : new String[] {"Pig", "Cow"}) {
                out.writeByte(8);
                out.writeUTF("id");
                out.writeUTF(id);
                out.writeByte(0);
            }
            // An int tag after the list shows that reading goes on past it; the final 0 ends the
            // root compound.
            out.writeByte(3);
            out.writeUTF("Count");
            out.writeInt(7);
            out.writeByte(0);
        }
        NBT_Tag_Compound read = NBT_Tag_Compound.read(new ByteArrayInputStream(bytes.toByteArray()));
        bytes.reset();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            read.writeTag(out);
        }
        NBT_Tag_Compound root = NBT_Tag_Compound.read(new ByteArrayInputStream(bytes.toByteArray()));
        List<NBT_Tag> entities = ((NBT_Tag_List) root.payload.get("Entities")).payload;
        assertEquals("Schematic", root.name);
        assertEquals(2, entities.size());
        assertEquals("Cow", ((NBT_Tag_String) ((NBT_Tag_Compound) entities.get(1)).payload.get("id")).payload);
        assertEquals(7, ((NBT_Tag_Int) root.payload.get("Count")).payload);
    }

    @Test
    void anUnknownTagTypeIsAnError() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeByte(10);
            out.writeUTF("Schematic");
            out.writeByte(12);
            out.writeUTF("What");
        }
        assertThrows(IOException.class, () -> NBT_Tag_Compound.read(new ByteArrayInputStream(bytes.toByteArray())));
    }
}
