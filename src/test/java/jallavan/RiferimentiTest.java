/*
 * Tests lookups that need no log: a call's country prefix, the slashed part of a call, an award
 * code's points for the contact's country, the code table and its search, and band labels.
 */
package jallavan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class RiferimentiTest {

	@Test
	void paeseDxccDellaCall() {
		assertEquals("DL", gestione_db.trovaDxcc("DL1ABC"));
		assertEquals("I", gestione_db.trovaDxcc("IK1ABC"));
		assertEquals("IS0", gestione_db.trovaDxcc("IS0ABC"));
		// A /P suffix does not change the country, and unknown or empty calls give an empty
		// string.
		assertEquals("IS0", gestione_db.trovaDxcc("IS0ABC/P"));
		assertEquals("SV", gestione_db.trovaDxcc("SV2ABC"));
		assertEquals("", gestione_db.trovaDxcc("ZZ9ZZ"));
		assertEquals("", gestione_db.trovaDxcc(""));
		// l'altra parte della call barrata va in dxccBarra, e IS0 diventa I
		assertEquals("I", gestione_db.trovaDxcc("DL1ABC/IS0"));
		assertEquals("DL1ABC", variabiliGlobali.dxccBarra);
		assertEquals("F", gestione_db.trovaDxcc("F/IK1ABC"));
	}

	@Test
	void parteBarrataDellaCall() {
		// Suffixes such as QRP or MM are dropped and leave dxccBarra untouched; a prefix before
		// the slash is returned, and the call after it goes into dxccBarra.
		variabiliGlobali.dxccBarra = "X";
		assertEquals("IK1ABC", gestione_db.verificaBarrato("IK1ABC"));
		assertEquals("IK1ABC", gestione_db.verificaBarrato("IK1ABC/QRP"));
		assertEquals("IK1ABC", gestione_db.verificaBarrato("IK1ABC/MM"));
		assertEquals("X", variabiliGlobali.dxccBarra);
		assertEquals("DL", gestione_db.verificaBarrato("DL/IK1ABC"));
		assertEquals("IK1ABC", variabiliGlobali.dxccBarra);
	}

	@Test
	void codiceAwardVerificatoPerIlPaeseDelQso() {
		variabiliGlobali.dxcc = "I";
		assertEquals(10, gestione_db.verificaProvincia(" fi01 "));
		assertEquals(1, gestione_db.verificaProvincia("SI01"));
		assertEquals(0, gestione_db.verificaProvincia("DL"));
		assertEquals(0, gestione_db.verificaProvincia("XX99"));
		assertEquals(0, gestione_db.verificaNazione(""));
		variabiliGlobali.dxcc = "DL";
		assertEquals(0, gestione_db.verificaProvincia("FI01"));
		assertEquals(1, gestione_db.verificaNazione(""));
		assertEquals("DL", variabiliGlobali.codNazione);
		variabiliGlobali.dxcc = null;
		assertEquals(0, gestione_db.verificaProvincia("FI01"));
	}

	@Test
	void ricercaCodiceAward() {
		assertEquals(10, gestione_db.leggiRigaCom().size());
		assertEquals("AR01", gestione_db.leggiRigaCom().get(0).get(0));
		DefaultTableModel mod = new DefaultTableModel(0, 5);
		// The search returns points in column 3, and it also matches text other than the code, as
		// the next search shows.
		gestione_db.aggiornaRigaLista(mod, "fi");
		assertEquals(1, mod.getRowCount());
		assertEquals("10", mod.getValueAt(0, 3));
		mod.setRowCount(0);
		gestione_db.aggiornaRigaLista(mod, "Raven");
		assertEquals("RA01", mod.getValueAt(0, 0));
	}

	@Test
	void etichettaDellaBanda() {
		assertEquals("160 Mt", gestione_db.convertiFrequenza(160));
		assertEquals("10 Mt", gestione_db.convertiFrequenza(10));
		assertEquals("50 MHz", gestione_db.convertiFrequenza(50));
		assertEquals("76000 MHz", gestione_db.convertiFrequenza(76000));
	}
}
