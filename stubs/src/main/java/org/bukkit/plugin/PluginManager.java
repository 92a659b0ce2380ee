package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's old PluginManager (stubs/): hands each event to the listeners registered for its type. */
public class PluginManager{
	private final EnumMap<Event.Type, ArrayList<Listener>> listeners = new EnumMap<Event.Type, ArrayList<Listener>>(Event.Type.class);

	/**
	 * Ignores priority and plugin: listeners run in registration order, while Bukkit orders them
	 * by priority and ties them to their plug-in.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin){
		listeners.computeIfAbsent(type, t -> new ArrayList<Listener>()).add(listener);
	}

	public void callEvent(Event event){
		for(Listener listener : listeners.getOrDefault(event.getType(), new ArrayList<Listener>())){
			switch(event.getType()){
			case PLAYER_INTERACT:
				((PlayerListener) listener).onPlayerInteract((PlayerInteractEvent) event);
				break;
			case PLAYER_MOVE:
				((PlayerListener) listener).onPlayerMove((PlayerMoveEvent) event);
				break;
			case ENTITY_DEATH:
				((EntityListener) listener).onEntityDeath((EntityDeathEvent) event);
				break;
			}
		}
	}
}
