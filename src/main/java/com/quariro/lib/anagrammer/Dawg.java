package com.quariro.lib.anagrammer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

/**
 * Reader for a compiled word graph (DAWG) loaded from the app's assets.
 * Each node is an int: the low 5 bits hold the letter, 0x40 marks the end
 * of a word, 0x80 marks the last sibling and the bits above 8 point to the
 * first child.
 */

public class Dawg implements DawgConst {
	public int[] dawg;
	private int pos;
	public int root;
	static final int SIZEOFINT = 4;
	private byte[] buf = new byte[80];
	private String buildword = "";
	private String anagrams = "";
	private HashMap<Integer, Integer> word_sizes;
	private int nthcount = 0;
	private Random rand;

	public boolean error = false;

	public Dawg(Context ctx, String file) {
		rand = new Random();
		this.error = false;
		try {
			AssetFileDescriptor ad = ctx.getAssets().openFd(file);
			FileInputStream fs = ad.createInputStream();
			loadtrie(fs, ad.getLength());
			fs.close();
			ad.close();

		} catch (java.io.IOException e) {
			Log.d("DAWG READ", "Error reading asset: " + e.getMessage());
			this.error = true;

		}

	}

	public Dawg(Context ctx, String file, String counts_file) {
		word_sizes = new HashMap<Integer, Integer>();
		rand = new Random();
		this.error = false;
		try {
			AssetFileDescriptor ad = ctx.getAssets().openFd(file);
			FileInputStream fs = ad.createInputStream();
			loadtrie(fs, ad.getLength());
			fs.close();
			ad.close();

			AssetFileDescriptor ad2 = ctx.getAssets().openFd(counts_file);
			FileInputStream fs2 = ad2.createInputStream();
			loadcounts(fs2);
			fs2.close();
			ad2.close();

		} catch (java.io.IOException e) {
			Log.d("DAWG READ", "Error reading asset: " + e.getMessage());
			this.error = true;

		}

	}

	/**
	 * Each line is "key count" separated by one space; a later line with the same key replaces the
	 * earlier one.
	 */
	private void loadcounts(FileInputStream fh) {
		String line;
		BufferedReader reader = new BufferedReader(new InputStreamReader(fh));
		try {
			while ((line = reader.readLine()) != null) {
				String[] vals = line.split(" ");
				int k = Integer.parseInt(vals[0]);
				int i = Integer.parseInt(vals[1]);
				word_sizes.put(k, i);
			}

			reader.close();
		} catch (java.io.IOException e) {
			this.error = true;
		}

	}

	String letterToString(int l) {

		if (l == 0) {
			return ".";
		} else {

			// The low 5 bits map to an upper-case letter (1 gives 'A'), and bit 32 adds "*".
			return ((char) ((l & 31) + 64)) + ((l & 32) != 0 ? "*" : "");
		}

	}

	String maskToString(int l) {
		int data = 0;
		String out = "";
		int test = 0;

		data = 1;
		while (data <= 26) {
			test = 1 << data;

			if ((test & l) != 0) {
				out += letterToString(data);
			}

			data++;
		}

		return out;

	}

	/**
	 * The file is read as big-endian ints; trailing bytes past a multiple of 4 are ignored. The
	 * array has one extra slot, which stays 0.
	 */
	public void loadtrie(FileInputStream fh, long filesize) throws IOException {
		int n = (int) (filesize / SIZEOFINT);
		this.dawg = new int[n + 1];
		BufferedInputStream bfh = new BufferedInputStream(fh);
		DataInputStream isd = new DataInputStream(bfh);
		int cnt = 0;
		while (cnt < n) {

			this.dawg[cnt++] = isd.readInt();
		}
		// the root node is stored last
		this.root = this.dawg[n - 1];

		isd.close();
		bfh.close();
	}

	private char getChar(int item) {
		// The low 5 bits map to a lower-case letter (1 gives 'a'), so lookups only match
		// lower-case words.
		return (char) ((item & 0x1f) + 96);
	}

	// seek to the already-matched portion of the word, and return the index of
	// the wordstarter item for branching
	private int wseek(int b, int firstpos, int wordstarter) {

		// With firstpos 0, as every caller passes, this returns wordstarter unchanged.
		if (b < firstpos) {
			int ip = wordstarter >> 8;
			while (true) {
				int data = dawg[ip++];

				if (buf[b] == (data & 0x1f)) {
					return wseek(b + 1, firstpos, data);
				} else {
					if ((data & 0x80) != 0) {
						break;
					}
				}
			}
		} else {
			return wordstarter;
		}
		return 0;

	}

	private String descendNth(int a, int offset, int nth, int maxlen) {
		int ip;
		String prefix = "";
		int data;

		// Counting starts at 1 and only takes words of exactly maxlen letters, in graph order;
		// nthcount must be reset before each search.
		if ((offset & 0x40) != 0 && a == maxlen) {
			if (++this.nthcount == nth) {
				for (int idx = 0; idx < a; idx++) {
					prefix = prefix + String.valueOf((char) (buf[idx] + 96));
				}
				return prefix;
			}
		}

		if ((ip = (offset >> 8)) != 0) {

			while (true) {
				data = this.dawg[ip++];
				// buf holds 80 letters, so the path depth must stay below 80.
				buf[a] = (byte) (data & 0x1f);
				prefix = descendNth(a + 1, data, nth, maxlen);

				if (prefix != null && !prefix.equals("")) {
					return prefix;
				}

				if ((data & 0x80) != 0) {
					break;
				}
			}
		}
		// An empty string means fewer than nth words of that length exist.
		return "";
	}

	public String getNthWord(int nth, int maxlen) {
		this.pos = 0;
		this.nthcount = 0;
		int offs = this.wseek(0, 0, this.root);

		return this.descendNth(this.pos, offs, nth, maxlen);
	}

	// collects every anagram of the word as a comma-separated list;
	// maxlen is not used

	public String findAnagrams(String word, int maxlen) {
		this.anagrams = "";
		getWordAnagrams(word);

		if (this.anagrams.endsWith(",")) {
			this.anagrams = this.anagrams.substring(0,
					this.anagrams.length() - 1);
		}

		return this.anagrams;

	}

	public String getRandomLevel(int maxlen, int minlength, int maxword,
			int minwords) {
		// word_sizes is only filled by the three-argument constructor, and the count for maxlen
		// must be at least 2. Example: a count of 100 gives 0..98, then 1..98 after the bump.
		int rndValue = rand.nextInt(word_sizes.get(maxlen) - 1);
		// nth 0 would never match, because the count is raised before the comparison.
		if (rndValue == 0) {
			rndValue = 1;
		}
		String level = getLevel(rndValue, maxlen, minlength);
		// Splitting an empty level still gives one element, so it counts as one word.
		String[] split = level.split(",");
		if (split.length > maxword || split.length < minwords) {
			// Retries with a fresh random word until the word count falls in range.
			return getRandomLevel(maxlen, minlength, maxword, minwords);
		} else {
			return level;
		}

	}

	public String getLevel(int offset, int maxlen, int minlength) {
		String word = "";
		String[] awords;
		int i;
		word = getNthWord(offset, maxlen);
		this.anagrams = "";
		getWordAnagrams(word);
		if (this.anagrams.endsWith(",")) {
			this.anagrams = this.anagrams.substring(0,
					this.anagrams.length() - 1);
		}
		// size limit them if needed
		awords = this.anagrams.split(",");
		this.anagrams = "";
		for (i = 0; i < awords.length; i++) {
			// Keeps words whose length is between minlength and maxlen.
			if (awords[i].length() >= minlength
					&& awords[i].length() <= maxlen) {
				this.anagrams += awords[i] + ",";
			}
		}

		if (this.anagrams.endsWith(",")) {
			this.anagrams = this.anagrams.substring(0,
					this.anagrams.length() - 1);
		}
		return this.anagrams;

	}

	private String getWordAnagrams(String word) {
		char[] wc = word.toCharArray();
		// Sorting puts repeated letters side by side, so each letter starts a branch once. It also
		// lets the sibling scan continue from ip instead of restarting.
		Arrays.sort(wc);
		this.pos = 0;
		int wordstart = this.wseek(0, 0, this.root);
		int ip;
		int data;

		// generate the anagrams in-place rather than outside of the tree-work.
		char lastchar = 0;
		int halt = 0;
		ip = wordstart >> 8;

		if (ip == 0) {
			return "";
		}

		for (int i = 0; i < wc.length; i++) {
			halt = 0;
			if (lastchar == wc[i]) {
				continue;
			}

			while (true) {
				data = dawg[ip];
				if (getChar(data) == wc[i]) {
					halt = 0;
					break;
				}
				// siblings are sorted, so a greater letter means this one
				// is not there
				if (getChar(data) > wc[i]) {
					halt = 1;
					break;
				}
				if ((data & 0x80) == 0) {
					ip += 1;
					continue;
				}
				// the last sibling is not the letter either, so it is not there
				halt = 1;
				break;

			}

			if (halt == 0) {
				this.anagram(1, data, String.valueOf(wc[i]),
						REMOVE_CHAR_FROM_STRING(wc, i));
			}

			lastchar = wc[i];
		}
		return "";
	}

	private String anagram(int pos, int wordstart, String lastexplored,
			char[] wc) {
		int ip;
		int data;
		int i;
		char lastchar = 0;
		// here we place the anagrams we found, if we are at
		// a node and have searched and reached an END_OF_WORD
		if ((wordstart & 0x40) != 0) {
			this.anagrams += lastexplored + ",";
		}

		// Removing one letter keeps wc sorted, so ip only moves forward across the sorted
		// siblings.
		if ((wc.length > 0) && ((ip = (wordstart >> 8)) != 0)) {
			for (i = 0; i < wc.length; i++) {
				if (lastchar == wc[i]) {
					continue;
				}

				// navigate the sorted siblings to find the proposed char
				while (true) {
					data = dawg[ip];

					// if our proposed character comes before the current, then
					// we don't have it and need to leave
					if (wc[i] < getChar(data)) {
						break;
					}
					// if we find the char, recurse with the remaining letters
					if (wc[i] == getChar(data)) {
						this.anagram(
								pos + 1,
								data,
								lastexplored + String.valueOf(wc[i]),
								REMOVE_CHAR_FROM_STRING(wc, i));
					}

					// if we've found the LAST ITEM then there is nothing
					// more to find at this level
					if ((data & 0x80) != 0) {
						break;
					}
					ip++;
				}
				lastchar = wc[i];
			}

		}

		return "";
	}

	private boolean findWordRecurse(int pos, int wordstart, char[] wc) {
		int ip;
		int data;
		// a word ends here: it matches if the built path spells it
		if ((wordstart & 0x40) != 0) {
			// The path may pick up a non-matching last sibling, so only an exact match of the
			// built string counts.
			if (buildword.equals(String.valueOf(wc))) {
				return true;
			}
		}

		if (pos > wc.length - 1) {
			return false;
		}

		if ((ip = (wordstart >> 8)) != 0) {

			while (true) {
				data = dawg[ip++];
				if (getChar(data) != wc[pos] && (data & 0x80) == 0) {
					continue;
				}
				break;

			}

			buildword += String.valueOf(getChar(data));
			return this.findWordRecurse(pos + 1, data, wc);

		}
		return false;
	}

	public boolean findWord(String word) {
		this.buildword = "";
		char[] wc = word.toCharArray();

		this.pos = 0;
		return this.findWordRecurse(0, this.wseek(0, 0, this.root), wc);
	}

	/**
	 * pos must be in 0..length-1. Example: "abc" with pos 1 gives "ac".
	 */
	static char[] REMOVE_CHAR_FROM_STRING(char[] chars, int pos) {
		String str = String.valueOf(chars);
		return (str.substring(0, pos) + str.substring(pos + 1)).toCharArray();

	}

	/**
	 * pos may be 0..length. Example: "ac", 1, 'b' gives "abc".
	 */
	static char[] INSERT_CHAR_IN_STRING(char[] chars, int pos, char chr) {
		String str = String.valueOf(chars);
		return ( str.substring(0, pos) + String.valueOf(chr) 
  		 + str.substring(pos) ).toCharArray();

	}
}
