/*
 * Runs at most one scripted duel per world between two ArchitectEntity champions, watched by the
 * player who hosts it. start builds a block arena above the host, recording every block it
 * replaces. It then spawns the left "Azure" and right "Ember" champions and stores a DuelMatch in
 * MATCHES under the world key. tick must run for each world to move the match through COUNTDOWN,
 * RUNNING and FINISHED, capture replay frames and push HUD packets to the host. The public queries
 * and recordDamage/afterDeath read or update that same match. stop, reached by command, rematch,
 * host loss, the result timeout or shutdown, discards the champions, restores the blocks and
 * returns the host to the saved position and game mode.
 */
package com.alnovo.arena;

import com.alnovo.ArchitectRole;
import com.alnovo.AlnovoMod;
import com.alnovo.entity.ArchitectEntity;
import com.alnovo.network.ArenaNetworking;
import com.alnovo.network.DialogueChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

public final class AlnovoDuelManager {
    /**
     * The ordinal of a phase is written as the first HUD byte, so reordering these constants
     * changes what the receiver sees.
     */
    public enum Phase { COUNTDOWN, RUNNING, FINISHED }
    /**
     * All values are in ticks; at the 20 per second that the status command divides by, they are 3
     * s of countdown, 90 s of fighting and a 12 s result hold.
     */
    private static final int COUNTDOWN_TICKS=60, MATCH_TICKS=90*20, RESULT_HOLD_TICKS=240;
    /**
     * Keyed by world key, so a second start in the same world is refused until stop removes the
     * entry.
     */
    private static final Map<class_5321<class_1937>, DuelMatch> MATCHES = new HashMap<>();
    private AlnovoDuelManager() {}

    /**
     * Command results are 1 on success and 0 otherwise. The disconnect hook stops silently and
     * only when the leaving player hosts the duel in the world they are currently in.
     */
    public static void register() {
        registerNetworking();
        ServerPlayConnectionEvents.DISCONNECT.register((handler,server)->{class_3222 p=handler.field_14140; if(isHost(p))stop(p.method_51469(),false);});
        CommandRegistrationCallback.EVENT.register((dispatcher,registryAccess,environment)->dispatcher.register(class_2170.method_9247("alnovo")
            .then(class_2170.method_9247("duel").executes(c->start(c.getSource().method_9207(),84572702,0,0,0,1)?1:0))
            .then(class_2170.method_9247("stop").executes(c->{class_3222 p=c.getSource().method_9207(); return stop(p.method_51469(),true)?1:0;}))
            .then(class_2170.method_9247("status").executes(c->{class_3222 p=c.getSource().method_9207(); DuelMatch m=MATCHES.get(p.method_37908().method_27983()); p.method_7353(class_2561.method_43470(m==null?"Aktif Alnovo düellosu yok.":"Alnovo düellosu: "+m.phase+" · "+Math.max(0,m.remainingTicks/20)+" sn").method_27692(m==null?class_124.field_1080:class_124.field_1075),false); return m==null?0:1;}))));
    }

    /**
     * Both receivers read an int seed followed by four unsigned bytes, each clamped to 0..1 (a
     * byte of 7 becomes 1). A buffer too short for these reads throws and the packet is dropped
     * with no reply. The actual work is queued with server.execute so that it runs on the server
     * thread.
     */
    private static void registerNetworking() {
        ServerPlayNetworking.registerGlobalReceiver(ArenaNetworking.START_DUEL,(server,player,handler,buf,responseSender)->{final int seed,arena,diff,leftClass,rightClass;try{seed=buf.readInt();arena=clamp(buf.readUnsignedByte(),0,1);diff=clamp(buf.readUnsignedByte(),0,1);leftClass=clamp(buf.readUnsignedByte(),0,1);rightClass=clamp(buf.readUnsignedByte(),0,1);}catch(RuntimeException ignored){return;}
            server.execute(()->start(player,seed,arena,diff,leftClass,rightClass));});
        // stop runs first and is keyed by world, so it ends whatever duel is in the player's
        // world, not only one they host. Running stop first also lets start pass its
        // one-duel-per-world check.
        ServerPlayNetworking.registerGlobalReceiver(ArenaNetworking.REMATCH_DUEL,(server,player,handler,buf,responseSender)->{final int seed,arena,diff,leftClass,rightClass;try{seed=buf.readInt();arena=clamp(buf.readUnsignedByte(),0,1);diff=clamp(buf.readUnsignedByte(),0,1);leftClass=clamp(buf.readUnsignedByte(),0,1);rightClass=clamp(buf.readUnsignedByte(),0,1);}catch(RuntimeException ignored){return;}
            server.execute(()->{stop(player.method_51469(),false);start(player,seed,arena,diff,leftClass,rightClass);});});
    }

    /**
     * Returns false and messages the host when the world already has a match or a champion cannot
     * be spawned; in both cases the host's position and game mode are left untouched.
     */
    public static boolean start(class_3222 host, int seed, int arena, int diff, int leftClass, int rightClass) {
        class_3218 world=host.method_51469(); if(MATCHES.containsKey(world.method_27983())){host.method_7353(class_2561.method_43470("Bu dünyada zaten aktif bir Alnovo düellosu var. /alnovo stop ile kapat.").method_27692(class_124.field_1061),false);return false;}
        // arenaY is at least 12 above the heightmap value at the host's column and at least 8
        // above the host's block Y, capped 20 below method_31600. Example: host Y 64, ground 65
        // gives max(72, 77) = 77, kept unless the cap is lower.
        int ground=world.method_8624(class_2902.class_2903.field_13203,host.method_31477(),host.method_31479());
        int arenaY=Math.min(world.method_31600()-20,Math.max(host.method_31478()+8,ground+12));
        class_2338 center=new class_2338(host.method_31477(),arenaY,host.method_31479());
        // Taken before the teleport and game-mode change further down, so stop can put the host
        // back exactly.
        SavedPlayer saved=new SavedPlayer(host.method_19538(),host.method_36454(),host.method_36455(),host.field_13974.method_14257());
        DuelMatch match=new DuelMatch(world,host.method_5667(),center,seed,arena,diff,leftClass,rightClass,saved);
        DialogueChannel.forget(host.method_5667());
        // The arena is built before spawning because the champions stand one block above the new
        // floor, at x -5 and x +5 from center.
        buildArena(match);
        // Class 1 gives either side the GEMINI role; otherwise left is CHATGPT and right is
        // CLAUDE. The names "Azure" and "Ember" double as the winner strings used by finish and
        // afterDeath.
        ArchitectEntity left=createChampion(world,host,center.method_10069(-5,1,0),leftClass==1?ArchitectRole.GEMINI:ArchitectRole.CHATGPT,"Azure",leftClass,diff,true);
        ArchitectEntity right=createChampion(world,host,center.method_10069(5,1,0),rightClass==1?ArchitectRole.GEMINI:ArchitectRole.CLAUDE,"Ember",rightClass,diff,false);
        // The match is not yet in MATCHES, so undoing means discarding any champion that did spawn
        // and restoring the recorded blocks.
        if(left==null || right==null){ if(left!=null)left.method_31472();if(right!=null)right.method_31472();restoreArena(match);host.method_7353(class_2561.method_43470("Alnovo şampiyonları oluşturulamadı.").method_27692(class_124.field_1061),false);return false;}
        // The UUIDs must be stored before registration, because every later lookup finds the
        // champions by id through champion().
        match.leftId=left.method_5667();match.rightId=right.method_5667();MATCHES.put(world.method_27983(),match);
        // The host is moved to 11.5 blocks above center and +17.5 on z, with yaw 180 and pitch 27,
        // after switching to game mode field_9219.
        host.method_7336(class_1934.field_9219);host.method_14251(world,center.method_10263()+.5,center.method_10264()+11.5,center.method_10260()+17.5,180,27);
        host.method_7353(class_2561.method_43470("ALNOVO DUEL · Azure vs Ember").method_27695(class_124.field_1065,class_124.field_1067),false);
        host.method_7353(class_2561.method_43470("Maç başlıyor. Kamera spectator modunda serbesttir.").method_27692(class_124.field_1075),false);
        sendHud(match,true);
        // Logged unsigned so that a negative seed prints in the 0..4294967295 range.
        AlnovoMod.LOGGER.info("Alnovo duel started seed={} arena={} difficulty={}", Integer.toUnsignedString(seed),arena,diff);
        return true;
    }

    /**
     * Returns null when the entity type creates nothing or the world refuses to add the entity.
     * The left and right champions get opposite yaws (-90 and 90).
     */
    private static ArchitectEntity createChampion(class_3218 world, class_3222 owner, class_2338 spawn, ArchitectRole role, String name, int cls, int diff, boolean left) {
        ArchitectEntity champion=AlnovoMod.ARCHITECT.method_5883(world); if(champion==null)return null;
        champion.method_5808(spawn.method_10263()+.5,spawn.method_10264(),spawn.method_10260()+.5,left?-90:90,0);
        champion.configure(role,owner); champion.setNickname(name); champion.setSurvivalMode(true); champion.setWaiting(true);
        champion.method_5780("alnovo_duel"); champion.method_5780(left?"alnovo_duel_azure":"alnovo_duel_ember");
        // Max health is 54 on difficulty 1 and 44 otherwise. It is set on the attribute when
        // present, and current health is set to the same value so the champion starts full.
        double hp=diff==1?54:44; if(champion.method_5996(class_5134.field_23716)!=null)champion.method_5996(class_5134.field_23716).method_6192(hp); champion.method_6033((float)hp);
        champion.method_5673(class_1304.field_6173,new class_1799(cls==1?class_1802.field_8894:class_1802.field_8802));
        champion.method_5673(class_1304.field_6171,new class_1799(cls==1?class_1802.field_27063:class_1802.field_8255));
        // Class 0 (VANGUARD) gets armor 8 and toughness 3; class 1 (ARCANIST, the one isRanged
        // reports as ranged) gets 4 and 1.
        class_1324 armor=champion.method_5996(class_5134.field_23724); if(armor!=null)armor.method_6192(cls==0?8:4);
        class_1324 toughness=champion.method_5996(class_5134.field_23725); if(toughness!=null)toughness.method_6192(cls==0?3:1);
        return world.method_8649(champion)?champion:null;
    }

    /**
     * Every position is passed to remember before it is overwritten, which is what lets
     * restoreArena undo the build. Arena 0 uses one block palette and any other value uses the
     * second.
     */
    private static void buildArena(DuelMatch match) {
        boolean green=match.arena==0; class_2680 floor=(green?class_2246.field_10065:class_2246.field_23874).method_9564();
        class_2680 floor2=(green?class_2246.field_10056:class_2246.field_23875).method_9564(); class_2680 inlay=(green?class_2246.field_27121:class_2246.field_23866).method_9564();
        class_2680 border=(green?class_2246.field_10010:class_2246.field_23873).method_9564(); class_2680 wall=(green?class_2246.field_10132:class_2246.field_23871).method_9564();
        // The floor is 29 by 21 (x -14..14, z -10..10) at center height. Precedence is edge, then
        // sigil, then checker, then plain floor. Edges also get a wall block one above. The sigil
        // is a 3-wide cross plus diagonals where |x| == |z| up to 6. Checker is true when (x+z)&3
        // is 0: x=2,z=2 gives 4&3 = 0, and x=-3,z=-1 gives -4&3 = 0.
        for(int x=-14;x<=14;x++)for(int z=-10;z<=10;z++){class_2338 p=match.center.method_10069(x,0,z);remember(match,p);boolean edge=Math.abs(x)==14||Math.abs(z)==10;boolean sigil=Math.abs(x)<=1||Math.abs(z)<=1||(Math.abs(Math.abs(x)-Math.abs(z))==0&&Math.abs(x)<=6);boolean checker=((x+z)&3)==0;match.world.method_8652(p,edge?border:sigil?inlay:checker?floor2:floor,3);if(edge){class_2338 w=p.method_10084();remember(match,w);match.world.method_8652(w,wall,3);}}
        // Four pillars stand at (±12, ±8), rising five blocks with a different top block at y 5,
        // each crowned by a 3x3 cap at y 6.
        for(int x:new int[]{-12,12})for(int z:new int[]{-8,8}){for(int y=1;y<=5;y++){class_2338 p=match.center.method_10069(x,y,z);remember(match,p);match.world.method_8652(p,y==5?(green?class_2246.field_10174:class_2246.field_22122).method_9564():border,3);}
            for(int dx=-1;dx<=1;dx++)for(int dz=-1;dz<=1;dz++){class_2338 top=match.center.method_10069(x+dx,6,z+dz);remember(match,top);match.world.method_8652(top,(green?class_2246.field_27136:class_2246.field_9986).method_9564(),3);}}
        // Two 7-block rows sit one above the floor at x -8 and x +8, with a different block on
        // each side.
        for(int side:new int[]{-1,1})for(int z=-3;z<=3;z++){class_2338 p=match.center.method_10069(side*8,1,z);remember(match,p);match.world.method_8652(p,(side<0?class_2246.field_10271:class_2246.field_10227).method_9564(),3);}
        // Stepped stands run outside the floor at z ±12 for x -9..9. Each row y is pushed y blocks
        // further out, so rows 0, 1 and 2 sit at |z| 12, 13 and 14.
        for(int z:new int[]{-12,12})for(int x=-9;x<=9;x++)for(int y=0;y<3;y++){class_2338 p=match.center.method_10069(x,y,z+(z<0?-y:y));remember(match,p);match.world.method_8652(p,(green?class_2246.field_10075:class_2246.field_10266).method_9564(),3);}
    }

    // Stores the original block once so the arena can be undone later
    private static void remember(DuelMatch match, class_2338 pos){match.replacedBlocks.putIfAbsent(pos.method_10062(),match.world.method_8320(pos));}

    /**
     * Must be called for each world on each tick. The order matters: stale check, host check, age
     * increment, particles, phase step, then HUD.
     */
    public static void tick(class_3218 world) {
        DuelMatch match=MATCHES.get(world.method_27983()); if(match==null)return;
        // Same key but a different world object: the entry is dropped without restoring, since its
        // recorded blocks belong to the other world instance.
        if(match.world!=world){MATCHES.remove(world.method_27983(),match);match.replacedBlocks.clear();AlnovoMod.LOGGER.warn("Discarded stale Alnovo duel state while opening a new world");return;}
        // If the host is no longer in the player list, the duel is stopped silently.
        class_3222 owner=world.method_8503().method_3760().method_14602(match.ownerId); if(owner==null){stop(world,false);return;}
        match.age++;
        // Particle auras are drawn every 8 ticks for whichever champions exist.
        if(match.age%8==0){champion(world,match.leftId).ifPresent(e->championAura(world,e,true));champion(world,match.rightId).ifPresent(e->championAura(world,e,false));}
        // When the 60-tick countdown reaches zero, both champions are released with
        // setWaiting(false) and the fight timer is loaded. A FINISHED match counts down its result
        // hold and calls stop when it reaches zero, returning before the HUD step.
        if(match.phase==Phase.COUNTDOWN){match.remainingTicks--;if(match.remainingTicks<=0){match.phase=Phase.RUNNING;match.remainingTicks=MATCH_TICKS;champion(world,match.leftId).ifPresent(e->e.setWaiting(false));champion(world,match.rightId).ifPresent(e->e.setWaiting(false));owner.method_7353(class_2561.method_43470("FIGHT!").method_27695(class_124.field_1065,class_124.field_1067),true);}}
        else if(match.phase==Phase.RUNNING){
            match.remainingTicks--;class_1309 left=champion(world,match.leftId).orElse(null);class_1309 right=champion(world,match.rightId).orElse(null);
            // Frames are taken every 2 ticks, and only while both champions exist. 900 frames at
            // that rate covers 1800 ticks, which is exactly MATCH_TICKS.
            if(match.age%2==0&&left!=null&&right!=null)captureReplayFrame(match,left,right);
            // Left is checked first, so if both are gone or dead on the same tick Ember wins. On
            // timeout the higher current health wins and ties go to Azure, so 20 vs 20 gives
            // "Azure".
            if(left==null||!left.method_5805())finish(match,"Ember");else if(right==null||!right.method_5805())finish(match,"Azure");else if(match.remainingTicks<=0)finish(match,left.method_6032()>=right.method_6032()?"Azure":"Ember");
        } else if(match.phase==Phase.FINISHED){if(--match.remainingTicks<=0){stop(world,false);return;}}
        // sendHud sets lastHudPhase, so a phase change forces one immediate update; otherwise
        // updates go out every 5 ticks.
        if(match.age%5==0 || match.phase!=match.lastHudPhase)sendHud(match,false);
    }

    /**
     * Idempotent, because both tick and afterDeath can call it. It refreezes the champions and
     * loads the 240-tick hold that tick counts down to stop.
     */
    private static void finish(DuelMatch match,String winner){ if(match.phase==Phase.FINISHED)return; match.phase=Phase.FINISHED;match.remainingTicks=RESULT_HOLD_TICKS;match.winner=winner;
        champion(match.world,match.leftId).ifPresent(e->e.setWaiting(true));champion(match.world,match.rightId).ifPresent(e->e.setWaiting(true));
        // The replay goes out before the result. The result packet holds the winner (max 16
        // chars), the seconds since start as age/20 with the countdown included, both damage
        // floats and both hit counts. Its field order must match the reader of DUEL_RESULT.
        class_3222 p=match.world.method_8503().method_3760().method_14602(match.ownerId);if(p!=null){sendReplay(match,p);class_2540 result=PacketByteBufs.create();result.method_10788(winner,16);result.writeInt(match.age/20);result.writeFloat(match.leftDamage);result.writeFloat(match.rightDamage);result.writeInt(match.leftHits);result.writeInt(match.rightHits);ServerPlayNetworking.send(p,ArenaNetworking.DUEL_RESULT,result);p.method_7353(class_2561.method_43470((winner.toUpperCase()+" WINS!")).method_27695(winner.equals("Azure")?class_124.field_1075:class_124.field_1061,class_124.field_1067),false);}sendHud(match,true);
    }

    /**
     * Only during RUNNING, and only for one of the two champions, the result is the opposing
     * champion if it is still found in the world.
     */
    public static Optional<class_1309> combatTarget(ArchitectEntity champion){ if(!(champion.method_37908() instanceof class_3218 world))return Optional.empty(); DuelMatch match=MATCHES.get(world.method_27983()); if(match==null||match.phase!=Phase.RUNNING)return Optional.empty(); UUID target=champion.method_5667().equals(match.leftId)?match.rightId:champion.method_5667().equals(match.rightId)?match.leftId:null; return target==null?Optional.empty():champion(world,target).map(entity->entity); }
    /**
     * True only during RUNNING when victim and attacker are the two champions on opposite sides;
     * self-damage or any third party gives false.
     */
    public static boolean isLethalCombat(ArchitectEntity victim,class_1297 attacker){ if(!(victim.method_37908() instanceof class_3218 world)||attacker==null)return false; DuelMatch match=MATCHES.get(world.method_27983()); if(match==null||match.phase!=Phase.RUNNING)return false; boolean victimLeft=victim.method_5667().equals(match.leftId),victimRight=victim.method_5667().equals(match.rightId),attackLeft=attacker.method_5667().equals(match.leftId),attackRight=attacker.method_5667().equals(match.rightId); return (victimLeft&&attackRight)||(victimRight&&attackLeft); }
    /**
     * Ranged means class 1, and it is answered in every phase, not just RUNNING.
     */
    public static boolean isRanged(ArchitectEntity champion){ if(!(champion.method_37908() instanceof class_3218 world))return false; DuelMatch match=MATCHES.get(world.method_27983()); if(match==null)return false; if(champion.method_5667().equals(match.leftId))return match.leftClass==1; if(champion.method_5667().equals(match.rightId))return match.rightClass==1; return false; }
    /**
     * Matches either champion id in any phase, including COUNTDOWN and FINISHED.
     */
    public static boolean isDuelChampion(ArchitectEntity champion){ if(!(champion.method_37908() instanceof class_3218 world))return false; DuelMatch match=MATCHES.get(world.method_27983()); return match!=null&&(champion.method_5667().equals(match.leftId)||champion.method_5667().equals(match.rightId)); }
    /**
     * Checks only the match in the player's current world.
     */
    public static boolean isHost(class_3222 player){ DuelMatch match=MATCHES.get(player.method_37908().method_27983()); return match!=null&&match.ownerId.equals(player.method_5667()); }
    /**
     * Azure gets a cyan-blue dust and Ember an orange-red dust, with two particles per call.
     */
    private static void championAura(class_3218 world, class_1309 champion, boolean azure){
        Vector3f color=azure?new Vector3f(.18f,.78f,1f):new Vector3f(1f,.30f,.12f);
        world.method_14199(new class_2390(color,.8f),champion.method_23317(),champion.method_23323(.55),champion.method_23321(),2,.28,.55,.28,0);
    }
    /**
     * Damage is clamped to the victim's current health and to zero, so 10 damage against 4 health
     * adds 4, while the hit count rises by one regardless. Bit 1 (left) or bit 2 (right) is ORed
     * into pendingEvents until the next replay frame takes and clears it.
     */
    public static void recordDamage(ArchitectEntity victim,class_1297 attacker,float amount){ if(!(victim.method_37908() instanceof class_3218 world))return; DuelMatch match=MATCHES.get(world.method_27983()); if(match==null||match.phase!=Phase.RUNNING||attacker==null)return; if(attacker.method_5667().equals(match.leftId)){match.leftDamage+=Math.max(0,Math.min(amount,victim.method_6032()));match.leftHits++;match.pendingEvents|=1;}else if(attacker.method_5667().equals(match.rightId)){match.rightDamage+=Math.max(0,Math.min(amount,victim.method_6032()));match.rightHits++;match.pendingEvents|=2;}}
    /**
     * Unlike tick this does not check the phase, so a death during COUNTDOWN also ends the match;
     * finish ignores a match that is already FINISHED.
     */
    public static void afterDeath(class_1309 victim,class_1282 source){ if(!(victim instanceof ArchitectEntity champion) || !(victim.method_37908() instanceof class_3218 world))return; DuelMatch match=MATCHES.get(world.method_27983()); if(match==null)return; if(champion.method_5667().equals(match.leftId))finish(match,"Ember");else if(champion.method_5667().equals(match.rightId))finish(match,"Azure"); }

    /**
     * The entry is removed first, so repeated calls return false. A stale world only clears the
     * record. Otherwise the champions are discarded before the blocks are restored, then the host
     * gets the saved game mode and position back. Returns true only when a live match was stopped.
     */
    public static boolean stop(class_3218 world,boolean notify){ DuelMatch match=MATCHES.remove(world.method_27983()); if(match==null)return false; if(match.world!=world){match.replacedBlocks.clear();return false;} champion(world,match.leftId).ifPresent(class_1297::method_31472);champion(world,match.rightId).ifPresent(class_1297::method_31472); restoreArena(match); class_3222 owner=world.method_8503().method_3760().method_14602(match.ownerId); if(owner!=null){owner.method_7336(match.saved.gameMode);class_243 p=match.saved.position;owner.method_14251(world,p.field_1352,p.field_1351,p.field_1350,match.saved.yaw,match.saved.pitch); if(notify)owner.method_7353(class_2561.method_43470("Alnovo düellosu kapatıldı.").method_27692(class_124.field_1080),false);} return true; }
    /**
     * Entries whose position fails method_22340 are skipped, and the map is cleared either way, so
     * skipped blocks are not retried later. LinkedHashMap replays the blocks in the order they
     * were first recorded.
     */
    private static void restoreArena(DuelMatch match){ for(Map.Entry<class_2338,class_2680> e:match.replacedBlocks.entrySet()){if(!match.world.method_22340(e.getKey()))continue;match.world.method_8652(e.getKey(),e.getValue(),3);}match.replacedBlocks.clear(); }
    /**
     * Live matches are stopped with full restore, then clearRuntime drops anything left, such as
     * entries whose world object no longer matches.
     */
    public static void shutdown(MinecraftServer server){ for(class_3218 world:server.method_3738()){DuelMatch match=MATCHES.get(world.method_27983()); if(match!=null&&match.world==world)stop(world,false);} clearRuntime(); }
    /**
     * Forgets all matches without restoring any blocks.
     */
    public static void clearRuntime(){ for(DuelMatch match:MATCHES.values())match.replacedBlocks.clear(); MATCHES.clear(); }

    /**
     * A null id, a missing entity or an entity of another type all give empty.
     */
    private static Optional<ArchitectEntity> champion(class_3218 world,UUID id){if(id==null)return Optional.empty();class_1297 e=world.method_14190(id);return e instanceof ArchitectEntity architect?Optional.of(architect):Optional.empty();}
    /**
     * The HUD packet holds: phase ordinal byte, remaining ticks as a var-int floored at 0, left
     * health and max, right health and max, two labels of at most 32 chars, and the seed. A
     * missing champion is sent as health 0 over max 1.
     */
    private static void sendHud(DuelMatch match,boolean force){ class_3222 owner=match.world.method_8503().method_3760().method_14602(match.ownerId); if(owner==null)return; ArchitectEntity left=champion(match.world,match.leftId).orElse(null),right=champion(match.world,match.rightId).orElse(null); class_2540 hud=PacketByteBufs.create();hud.writeByte(match.phase.ordinal());hud.method_10804(Math.max(0,match.remainingTicks));hud.writeFloat(left==null?0:left.method_6032());hud.writeFloat(left==null?1:left.method_6063());hud.writeFloat(right==null?0:right.method_6032());hud.writeFloat(right==null?1:right.method_6063());hud.method_10788("AZURE · "+className(match.leftClass),32);hud.method_10788("EMBER · "+className(match.rightClass),32);hud.writeInt(match.seed);ServerPlayNetworking.send(owner,ArenaNetworking.DUEL_HUD,hud);match.lastHudPhase=match.phase; }
    // Positions are stored relative to the arena center; the buffer keeps at most 900 frames
    private static void captureReplayFrame(DuelMatch match,class_1309 left,class_1309 right){if(match.replay.size()>=900)match.replay.remove(0);match.replay.add(new ReplayFrame((float)(left.method_23317()-match.center.method_10263()),(float)(left.method_23318()-match.center.method_10264()),(float)(left.method_23321()-match.center.method_10260()),left.method_36454(),left.method_6032(),(float)(right.method_23317()-match.center.method_10263()),(float)(right.method_23318()-match.center.method_10264()),(float)(right.method_23321()-match.center.method_10260()),right.method_36454(),right.method_6032(),match.pendingEvents));match.pendingEvents=0;}
    /**
     * The replay packet starts with a var-int frame count, then for each frame ten floats in
     * record order and one byte for the event bits.
     */
    private static void sendReplay(DuelMatch match,class_3222 owner){class_2540 replay=PacketByteBufs.create();replay.method_10804(match.replay.size());for(ReplayFrame f:match.replay){replay.writeFloat(f.leftX);replay.writeFloat(f.leftY);replay.writeFloat(f.leftZ);replay.writeFloat(f.leftYaw);replay.writeFloat(f.leftHealth);replay.writeFloat(f.rightX);replay.writeFloat(f.rightY);replay.writeFloat(f.rightZ);replay.writeFloat(f.rightYaw);replay.writeFloat(f.rightHealth);replay.writeByte(f.events);}ServerPlayNetworking.send(owner,ArenaNetworking.DUEL_REPLAY,replay);}
    private static int clamp(int v,int min,int max){return Math.max(min,Math.min(max,v));}
    /**
     * Only id 1 maps to ARCANIST; every other value maps to VANGUARD.
     */
    private static String className(int id){return id==1?"ARCANIST":"VANGUARD";}
    /**
     * Mutable state for one match, read and changed only by the manager's static methods.
     */
    private static final class DuelMatch {
        private final class_3218 world;private final UUID ownerId;private final class_2338 center;private final int seed,arena,difficulty,leftClass,rightClass;private final SavedPlayer saved;private final Map<class_2338,class_2680> replacedBlocks=new LinkedHashMap<>();
        /**
         * The timer starts as the countdown. pendingEvents gathers the hit bits between replay
         * frames, and the replay list is presized to its 900-frame cap.
         */
        private UUID leftId,rightId;private Phase phase=Phase.COUNTDOWN,lastHudPhase;private int remainingTicks=COUNTDOWN_TICKS,age;private String winner="";private float leftDamage,rightDamage;private int leftHits,rightHits,pendingEvents;private final List<ReplayFrame> replay=new ArrayList<>(900);
        private DuelMatch(class_3218 world,UUID ownerId,class_2338 center,int seed,int arena,int difficulty,int leftClass,int rightClass,SavedPlayer saved){this.world=world;this.ownerId=ownerId;this.center=center;this.seed=seed;this.arena=arena;this.difficulty=difficulty;this.leftClass=leftClass;this.rightClass=rightClass;this.saved=saved;}}
    /**
     * The host's state before the duel, applied again by stop.
     */
    private record SavedPlayer(class_243 position,float yaw,float pitch,class_1934 gameMode){}
    /**
     * Positions are offsets from the arena center. events holds bit 1 when Azure landed a hit and
     * bit 2 when Ember did, since the previous frame.
     */
    private record ReplayFrame(float leftX,float leftY,float leftZ,float leftYaw,float leftHealth,float rightX,float rightY,float rightZ,float rightYaw,float rightHealth,int events){}
}
