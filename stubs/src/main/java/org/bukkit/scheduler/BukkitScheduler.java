package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's scheduler (stubs/): delayed tasks run on the tick they are due. */
public class BukkitScheduler{
	private final TreeMap<Long, ArrayList<Runnable>> tasks = new TreeMap<Long, ArrayList<Runnable>>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay){
		tasks.computeIfAbsent(currentTick + delay, t -> new ArrayList<Runnable>()).add(task);
		return ++lastId;
	}

	/** One tick passes (not Bukkit's: the server calls it). */
	public void tick(){
		currentTick++;
		while(!tasks.isEmpty() && tasks.firstKey() <= currentTick){
			for(Runnable task : tasks.pollFirstEntry().getValue()){
				task.run();
			}
		}
	}
}
